/*
 * Moves a view so its top sits targetTop pixels below layoutTop and its left returns to
 * layoutLeft.
 */
package unnamed;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewOffsetHelper {
    public int layoutTop;
    public int layoutLeft;
    public int targetTop;
    public final View view;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    public final void applyOffsets() {
        // For example, with layoutTop 100, a current top of 110 and targetTop 20, the offset is 20
        // - 10 = 10, which moves the top to 120.
        int offset = this.targetTop - (this.view.getTop() - this.layoutTop);
        this.view.offsetTopAndBottom(offset);
        this.view.offsetLeftAndRight(0 - (this.view.getLeft() - this.layoutLeft));
    }

    public final boolean setTargetTop(int i) {
        if (this.targetTop == i) {
            return false;
        }
        this.targetTop = i;
        applyOffsets();
        return true;
    }
}
