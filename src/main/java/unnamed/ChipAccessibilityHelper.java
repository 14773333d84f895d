/*
 * Presents a Chip to accessibility services as two virtual views: 0 for the chip body and 1 for a
 * second target that is reported only when certain chip state is set. Touch lookup, the
 * visible-view list, node population, keyboard focus and click actions all branch on these two
 * ids, and the host node reports the chip's checkable, clickable, class name and text.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.chip.Chip;
import com.tormedor.xinfenuser.R;

import java.util.ArrayList;

public final class ChipAccessibilityHelper extends ExploreByTouchHelper {
    public final Chip chip;

    public ChipAccessibilityHelper(Chip chip, Chip host) {
        super(host);
        this.chip = chip;
    }

    @Override
    public final int getVirtualViewAt(float x, float y) {
        // Returns 1 only when chip.d() is true and the point lies inside the rectangle from
        // Chip.a(chip); every other point maps to the body.
        if (chip.d() && Chip.a(chip).contains(x, y)) {
            return 1;
        }
        return 0;
    }

    @Override
    public final void getVisibleVirtualViews(ArrayList virtualViewIds) {
        // The body is always listed. Id 1 is added only when d() is true, e is non-null with
        // closeIconVisible set, and the h listener exists.
        virtualViewIds.add(Integer.valueOf(0));
        if (chip.d()) {
            ChipBackground background = chip.e;
            if (background != null && background.closeIconVisible && chip.h != null) {
                virtualViewIds.add(Integer.valueOf(1));
            }
        }
    }

    @Override
    public final void onPopulateNodeForVirtualView(int virtualViewId, NodeInfoWrapper node) {
        AccessibilityNodeInfo info = node.node;
        CharSequence emptyText = "";
        // Uses the chip's own close-icon description when it has one; otherwise it formats a
        // string resource with the chip text, or empty text, and trims the result.
        if (virtualViewId == 1) {
            CharSequence closeIconContentDescription = chip.getCloseIconContentDescription();
            if (closeIconContentDescription != null) {
                node.setContentDescription(closeIconContentDescription);
            } else {
                CharSequence text = chip.getText();
                node.setContentDescription(chip.getContext()
                        .getString(R.string.mtrl_chip_close_icon_content_description,
                                !TextUtils.isEmpty(text) ? text : emptyText).trim());
            }

            // The node gets Chip.b(chip) bounds, a click action, and the chip's enabled state.
            info.setBoundsInParent(Chip.b(chip));
            node.addAction(NodeAction.ACTION_CLICK);
            info.setEnabled(chip.isEnabled());
        } else {
            // The body node gets an empty description and the bounds from Chip.x.
            node.setContentDescription("");
            info.setBoundsInParent(Chip.x);
        }

    }

    @Override
    public final void onVirtualViewKeyboardFocusChanged(int virtualViewId, boolean hasFocus) {
        if (virtualViewId == 1) {
            // Only focus on id 1 is recorded; refreshing the drawable state lets the chip redraw
            // for that focus change.
            chip.n = hasFocus;
            chip.refreshDrawableState();
        }

    }

    @Override
    public final boolean onPerformActionForVirtualView(int virtualViewId, int action, Bundle args) {
        boolean handled = false;
        // 16 is the accessibility click action
        if (action == 16) {
            if (virtualViewId == 0) {
                // A body click returns whatever performClick reports.
                return chip.performClick();
            }
            if (virtualViewId == 1) {
                // Plays sound effect 0, the standard click sound, and then calls listener h. The
                // action counts as handled only when h was set.
                chip.playSoundEffect(0);
                View.OnClickListener listener = chip.h;
                if (listener != null) {
                    listener.onClick(chip);
                    handled = true;
                }

                if (chip.t) {
                    // When chip.t is set, sends event type 1, a view-clicked event, for virtual
                    // view 1.
                    chip.s.sendEventForVirtualView(1, 1);
                }
            }
        }
        return handled;
    }

    @Override
    public final void onPopulateNodeForHost(NodeInfoWrapper info) {
        AccessibilityNodeInfo nodeInfo = info.node;
        ChipBackground background = chip.e;
        // Checkable is false when e is null.
        nodeInfo.setCheckable(background != null && background.checkable);
        nodeInfo.setClickable(chip.isClickable());
        info.setClassName(chip.getAccessibilityClassName());
        info.setText(chip.getText());
    }
}
