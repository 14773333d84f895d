/*
 * One accessibility delegate class covers several widgets. The mode, fixed at construction,
 * decides how target is cast and which callbacks add behavior. Mode 0 serves a cancelable dialog,
 * 1 a bottom-sheet drag handle, 2 a checkable image button, 3 a drawer layout, 4 a button toggle
 * group, 5 a material calendar and 6 a navigation menu item. Callbacks without a matching case
 * defer to the base delegate. The target must match the mode, because every case casts it
 * directly.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.datepicker.MaterialCalendar;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.internal.NavigationMenuItemView;
import com.tormedor.xinfenuser.R;

import java.util.WeakHashMap;

// Wraps together various a11y delegate behaviors.
public final class MultiAccessibilityDelegate extends AccessibilityDelegateBase {
    public final int mode;
    public final Object target;

    public MultiAccessibilityDelegate(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    /**
     * The drawer constructor fixes mode 3, which matches the drawer cases below.
     */
    public MultiAccessibilityDelegate(DrawerLayout drawerLayout) {
        this.mode = 3;
        this.target = drawerLayout;
        new Rect();
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        // In mode 3, an event of type 32 returns true whether or not e() yields a view, so that
        // event never reaches the default delegate; other event types pass straight to it.
        switch (this.mode) {
            case 3:
                DrawerLayout drawerLayout = (DrawerLayout) this.target;
                if (accessibilityEvent.getEventType() == 32) {
                    accessibilityEvent.getText();
                    View drawerView = drawerLayout.e();
                    if (drawerView != null) {
                        int g = drawerLayout.g(drawerView);
                        Gravity.getAbsoluteGravity(g, ViewLayoutDirectionHelper.getLayoutDirection(drawerLayout));
                        return true;
                    }
                    return true;
                }
                return this.defaultDelegate.dispatchPopulateAccessibilityEvent(view, accessibilityEvent);
            default:
                return super.dispatchPopulateAccessibilityEvent(view, accessibilityEvent);
        }
    }

    @Override
    public void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        switch (this.mode) {
            case 2:
                super.onInitializeAccessibilityEvent(view, accessibilityEvent);
                // Copies the button's d field onto the event, as the node-info case does for the
                // node.
                accessibilityEvent.setChecked(((CheckableImageButton) this.target).d);
                return;
            case 3:
                super.onInitializeAccessibilityEvent(view, accessibilityEvent);
                accessibilityEvent.setClassName("androidx.drawerlayout.widget.DrawerLayout");
                return;
            default:
                super.onInitializeAccessibilityEvent(view, accessibilityEvent);
                return;
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View view, NodeInfoWrapper wrapper) {
        int i;
        int i2 = this.mode;
        Object obj = this.target;
        View.AccessibilityDelegate accessibilityDelegate = this.defaultDelegate;
        switch (i2) {
            case 0:
                AccessibilityNodeInfo accessibilityNodeInfo = wrapper.nodeInfo;
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                // Only a cancelable dialog gets action 1048576 and dismissable status;
                // performAccessibilityAction handles that same id by cancelling the dialog.
                if (((DismissibleDialog) obj).cancelable) {
                    wrapper.addAction(1048576);
                    accessibilityNodeInfo.setDismissable(true);
                    return;
                } else {
                    accessibilityNodeInfo.setDismissable(false);
                    return;
                }
            case 2:
                AccessibilityNodeInfo accessibilityNodeInfo2 = wrapper.nodeInfo;
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo2);
                CheckableImageButton checkableImageButton = (CheckableImageButton) obj;
                // The checkable state follows field e of the button, and the checked state follows
                // field d.
                accessibilityNodeInfo2.setCheckable(checkableImageButton.e);
                accessibilityNodeInfo2.setChecked(checkableImageButton.d);
                return;
            case 3:
                AccessibilityNodeInfo accessibilityNodeInfo3 = wrapper.nodeInfo;
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo3);
                wrapper.setClassName("androidx.drawerlayout.widget.DrawerLayout");
                // Besides setting the class name, the drawer reports itself as unfocusable and
                // loses the focus and clear-focus actions, even if the default delegate added
                // them.
                accessibilityNodeInfo3.setFocusable(false);
                accessibilityNodeInfo3.setFocused(false);
                accessibilityNodeInfo3.removeAction((AccessibilityNodeInfo.AccessibilityAction) AccessibilityActionWrapper.FOCUS_ACTION.action);
                accessibilityNodeInfo3.removeAction((AccessibilityNodeInfo.AccessibilityAction) AccessibilityActionWrapper.CLEAR_FOCUS_ACTION.action);
                return;
            case 4:
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, wrapper.nodeInfo);
                MaterialButtonToggleGroup materialButtonToggleGroup = (MaterialButtonToggleGroup) obj;
                // Each MaterialButton sibling that precedes the view and passes c() raises the
                // index. Example: if the two earlier buttons both pass, the view gets index 2.
                if (view instanceof MaterialButton) {
                    // Position among the visible buttons that precede this one.
                    i = 0;
                    for (int i4 = 0; i4 < materialButtonToggleGroup.getChildCount(); i4++) {
                        if (materialButtonToggleGroup.getChildAt(i4) == view) {
                            wrapper.setCollectionItemInfo(CollectionItemInfoWrapper.obtain(0, 1, i, 1, false, ((MaterialButton) view).o));
                            return;
                        }
                        if ((materialButtonToggleGroup.getChildAt(i4) instanceof MaterialButton) && materialButtonToggleGroup.c(i4)) {
                            i++;
                        }
                    }
                }
                // This line is reached when the view is not a MaterialButton or is not a child of
                // the group, and it gives index -1.
                i = -1;
                // The item info places the index among the fixed values 0, 1 and 1, sets heading
                // to false, and takes selection from the button's o field.
                wrapper.setCollectionItemInfo(CollectionItemInfoWrapper.obtain(0, 1, i, 1, false, ((MaterialButton) view).o));
                return;
            case 5:
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, wrapper.nodeInfo);
                MaterialCalendar materialCalendar = (MaterialCalendar) obj;
                // When c0 is visible, the hint offers switching to year selection; otherwise it
                // offers switching to day selection.
                wrapper.setHintText(materialCalendar.c0.getVisibility() == View.VISIBLE ? materialCalendar.A().getResources().getString(R.string.mtrl_picker_toggle_to_year_selection) : materialCalendar.A().getResources().getString(R.string.mtrl_picker_toggle_to_day_selection));
                return;
            case 6:
                AccessibilityNodeInfo accessibilityNodeInfo4 = wrapper.nodeInfo;
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo4);
                // Checkability follows the menu item's x field.
                accessibilityNodeInfo4.setCheckable(((NavigationMenuItemView) obj).x);
                return;
            default:
                super.onInitializeAccessibilityNodeInfo(view, wrapper);
                return;
        }
    }

    @Override
    public void onPopulateAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        switch (this.mode) {
            case 1:
                super.onPopulateAccessibilityEvent(view, accessibilityEvent);
                // After the normal population, an event of type 1 triggers c() on the drag handle.
                if (accessibilityEvent.getEventType() == 1) {
                    ((BottomSheetDragHandleView) this.target).c();
                    return;
                }
                return;
            default:
                super.onPopulateAccessibilityEvent(view, accessibilityEvent);
                return;
        }
    }

    @Override
    public boolean onRequestSendAccessibilityEvent(ViewGroup viewGroup, View view, AccessibilityEvent accessibilityEvent) {
        switch (this.mode) {
            case 3:
                // Mode 3 calls the default delegate directly instead of the superclass
                // implementation.
                return this.defaultDelegate.onRequestSendAccessibilityEvent(viewGroup, view, accessibilityEvent);
            default:
                return super.onRequestSendAccessibilityEvent(viewGroup, view, accessibilityEvent);
        }
    }

    @Override
    public boolean performAccessibilityAction(View view, int i, Bundle bundle) {
        switch (this.mode) {
            case 0:
                // Other action ids, and this id on a non-cancelable dialog, fall through to the
                // superclass.
                if (i == 1048576) {
                    DismissibleDialog dialog = (DismissibleDialog) this.target;
                    if (dialog.cancelable) {
                        // Returning true reports the action as handled once cancel() has run.
                        dialog.cancel();
                        return true;
                    }
                    return super.performAccessibilityAction(view, i, bundle);
                }
                return super.performAccessibilityAction(view, i, bundle);
            default:
                return super.performAccessibilityAction(view, i, bundle);
        }
    }
}
