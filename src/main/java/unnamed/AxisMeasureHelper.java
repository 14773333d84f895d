/*
 * Answers position, size and padding questions along one axis for child views and for the layout
 * manager they sit in. Every method switches on axis: 0 reads horizontal values (left, right,
 * width), any other value reads the vertical ones. All values come from the inherited
 * layoutManager cast to LayoutManagerWrapper, so that field must hold one or the casts throw. The
 * view-based methods add the view's margins and the b rect of its layout params to its edge or
 * measured size. Two of them write into the inherited tempRect before reading it.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public final class AxisMeasureHelper extends no {

    // 0 measures along the horizontal axis, any other value along the vertical one
    public final int axis;

    /**
     * The axis is final, so one instance serves one orientation for its whole life.
     */
    public AxisMeasureHelper(LayoutManagerWrapper layoutManagerWrapper, int i) {
        super(layoutManagerWrapper);
        this.axis = i;
    }

    /**
     * Returns the view's far edge on the axis: right plus the b rect's right plus rightMargin,
     * e.g. right 300, rect 4 and margin 8 give 312. Vertically it sums bottom, the rect's bottom
     * and bottomMargin.
     */
    @Override
    public final int getDecoratedStart(View view) {
        int i;
        int i2;
        int i3 = this.axis;
        Object obj = this.layoutManager;
        switch (i3) {
            case 0:
                ViewGroup.MarginLayoutParams marginLayoutParams = (yg0) view.getLayoutParams();
                ((LayoutManagerWrapper) obj).getClass();
                i = view.getRight() + ((yg0) view.getLayoutParams()).b.right;
                i2 = marginLayoutParams.rightMargin;
                break;
            default:
                ViewGroup.MarginLayoutParams marginLayoutParams2 = (yg0) view.getLayoutParams();
                ((LayoutManagerWrapper) obj).getClass();
                i = view.getBottom() + ((yg0) view.getLayoutParams()).b.bottom;
                i2 = marginLayoutParams2.bottomMargin;
                break;
        }
        return i + i2;
    }

    /**
     * Returns the whole extent the view takes on the axis: measured width plus both sides of the b
     * rect plus both margins, e.g. 200 + 4 + 4 + 8 + 8 = 224. Vertically it uses measured height
     * with the top and bottom values. It relies on the measured size, so it only makes sense after
     * the view has been measured.
     */
    @Override
    public final int getDecoratedEnd(View view) {
        int i;
        int i2;
        int i3 = this.axis;
        Object obj = this.layoutManager;
        switch (i3) {
            case 0:
                ViewGroup.MarginLayoutParams marginLayoutParams = (yg0) view.getLayoutParams();
                ((LayoutManagerWrapper) obj).getClass();
                Rect rect = ((yg0) view.getLayoutParams()).b;
                i = view.getMeasuredWidth() + rect.left + rect.right + marginLayoutParams.leftMargin;
                i2 = marginLayoutParams.rightMargin;
                break;
            default:
                ViewGroup.MarginLayoutParams marginLayoutParams2 = (yg0) view.getLayoutParams();
                ((LayoutManagerWrapper) obj).getClass();
                Rect rect2 = ((yg0) view.getLayoutParams()).b;
                i = view.getMeasuredHeight() + rect2.top + rect2.bottom + marginLayoutParams2.topMargin;
                i2 = marginLayoutParams2.bottomMargin;
                break;
        }
        return i + i2;
    }

    /**
     * Same kind of sum as getDecoratedEnd, but on the cross axis. For axis 0 it adds measured
     * height with the top and bottom values; for any other axis it adds measured width with the
     * left and right ones.
     */
    @Override
    public final int getDecoratedMeasurement(View view) {
        int i;
        int i2;
        int i3 = this.axis;
        Object obj = this.layoutManager;
        switch (i3) {
            case 0:
                ViewGroup.MarginLayoutParams marginLayoutParams = (yg0) view.getLayoutParams();
                ((LayoutManagerWrapper) obj).getClass();
                Rect rect = ((yg0) view.getLayoutParams()).b;
                i = view.getMeasuredHeight() + rect.top + rect.bottom + marginLayoutParams.topMargin;
                i2 = marginLayoutParams.bottomMargin;
                break;
            default:
                ViewGroup.MarginLayoutParams marginLayoutParams2 = (yg0) view.getLayoutParams();
                ((LayoutManagerWrapper) obj).getClass();
                Rect rect2 = ((yg0) view.getLayoutParams()).b;
                i = view.getMeasuredWidth() + rect2.left + rect2.right + marginLayoutParams2.leftMargin;
                i2 = marginLayoutParams2.rightMargin;
                break;
        }
        return i + i2;
    }

    /**
     * Returns the view's near edge with everything in front of it subtracted: left minus the b
     * rect's left minus leftMargin, e.g. 100 − 4 − 8 = 88. Vertically it uses top, the rect's top
     * and topMargin.
     */
    @Override
    public final int getDecoratedMeasurementInOther(View view) {
        int i;
        int i2;
        int i3 = this.axis;
        Object obj = this.layoutManager;
        switch (i3) {
            case 0:
                ViewGroup.MarginLayoutParams marginLayoutParams = (yg0) view.getLayoutParams();
                ((LayoutManagerWrapper) obj).getClass();
                i = view.getLeft() - ((yg0) view.getLayoutParams()).b.left;
                i2 = marginLayoutParams.leftMargin;
                break;
            default:
                ViewGroup.MarginLayoutParams marginLayoutParams2 = (yg0) view.getLayoutParams();
                ((LayoutManagerWrapper) obj).getClass();
                i = view.getTop() - ((yg0) view.getLayoutParams()).b.top;
                i2 = marginLayoutParams2.topMargin;
                break;
        }
        return i - i2;
    }

    /**
     * Returns the wrapper's raw width or height field, with no padding taken off.
     */
    @Override
    public final int getStartAfterPadding() {
        switch (this.axis) {
            case 0:
                return ((LayoutManagerWrapper) this.layoutManager).width;
            default:
                return ((LayoutManagerWrapper) this.layoutManager).height;
        }
    }

    /**
     * Width minus right padding, e.g. 1080 − 16 = 1064.
     */
    @Override
    public final int getEndAfterPadding() {
        int size;
        int endPadding;
        int i2 = this.axis;
        Object obj = this.layoutManager;
        switch (i2) {
            case 0:
                size = ((LayoutManagerWrapper) obj).width;
                endPadding = ((LayoutManagerWrapper) obj).getPaddingRight();
                break;
            // The vertical axis takes bottom padding from height, e.g. 1920 − 24 = 1896.
            default:
                size = ((LayoutManagerWrapper) obj).height;
                endPadding = ((LayoutManagerWrapper) obj).getPaddingBottom();
                break;
        }
        return size - endPadding;
    }

    /**
     * Returns only the leading padding: left for axis 0, top otherwise.
     */
    @Override
    public final int getEnd() {
        switch (this.axis) {
            case 0:
                return ((LayoutManagerWrapper) this.layoutManager).getPaddingLeft();
            default:
                return ((LayoutManagerWrapper) this.layoutManager).getPaddingTop();
        }
    }

    /**
     * Reads the wrapper fields paddingLeft or top directly instead of a padding getter.
     * getTotalSpaceInOther below swaps which field each axis reads.
     */
    @Override
    public final int getTotalSpace() {
        switch (this.axis) {
            case 0:
                return ((LayoutManagerWrapper) this.layoutManager).paddingLeft;
            default:
                return ((LayoutManagerWrapper) this.layoutManager).top;
        }
    }

    @Override
    public final int getTotalSpaceInOther() {
        switch (this.axis) {
            case 0:
                return ((LayoutManagerWrapper) this.layoutManager).top;
            default:
                return ((LayoutManagerWrapper) this.layoutManager).paddingLeft;
        }
    }

    /**
     * Returns only the trailing padding: right for axis 0, bottom otherwise.
     */
    @Override
    public final int getEndAfterPaddingInOther() {
        switch (this.axis) {
            case 0:
                return ((LayoutManagerWrapper) this.layoutManager).getPaddingRight();
            default:
                return ((LayoutManagerWrapper) this.layoutManager).getPaddingBottom();
        }
    }

    /**
     * Returns the room between both paddings: size minus trailing minus leading padding, e.g. 1080
     * − 16 − 16 = 1048.
     */
    @Override
    public final int getStartAfterPaddingInOther() {
        int i;
        int padding;
        int i2 = this.axis;
        Object obj = this.layoutManager;
        switch (i2) {
            case 0:
                i = ((LayoutManagerWrapper) obj).width - ((LayoutManagerWrapper) obj).getPaddingRight();
                padding = ((LayoutManagerWrapper) obj).getPaddingLeft();
                break;
            default:
                i = ((LayoutManagerWrapper) obj).height - ((LayoutManagerWrapper) obj).getPaddingBottom();
                padding = ((LayoutManagerWrapper) obj).getPaddingTop();
                break;
        }
        return i - padding;
    }

    /**
     * Passes the view and the shared tempRect to getDecoratedInsets, then reads the rect's right
     * side, or its bottom for the vertical axis. The rect's contents are overwritten on every call
     * that uses it.
     */
    @Override
    public final int getDecoratedStartInOther(View view) {
        int i = this.axis;
        Object obj = this.layoutManager;
        Object obj2 = this.tempRect;
        switch (i) {
            case 0:
                LayoutManagerWrapper layoutManagerWrapper = (LayoutManagerWrapper) obj;
                Rect rect = (Rect) obj2;
                layoutManagerWrapper.getDecoratedInsets(view, rect);
                return rect.right;
            default:
                LayoutManagerWrapper layoutManagerWrapper2 = (LayoutManagerWrapper) obj;
                Rect rect2 = (Rect) obj2;
                layoutManagerWrapper2.getDecoratedInsets(view, rect2);
                return rect2.bottom;
        }
    }

    /**
     * Same route through tempRect as getDecoratedStartInOther, but it reads the left side, or the
     * top for the vertical axis.
     */
    @Override
    public final int getDecoratedEndInOther(View view) {
        int i = this.axis;
        Object obj = this.layoutManager;
        Object obj2 = this.tempRect;
        switch (i) {
            case 0:
                LayoutManagerWrapper layoutManagerWrapper = (LayoutManagerWrapper) obj;
                Rect rect = (Rect) obj2;
                layoutManagerWrapper.getDecoratedInsets(view, rect);
                return rect.left;
            default:
                LayoutManagerWrapper layoutManagerWrapper2 = (LayoutManagerWrapper) obj;
                Rect rect2 = (Rect) obj2;
                layoutManagerWrapper2.getDecoratedInsets(view, rect2);
                return rect2.top;
        }
    }

    /**
     * Passes the shift i to the wrapper's horizontal or vertical children offset method, chosen by
     * axis.
     */
    @Override
    public final void offsetChildren(int i) {
        switch (this.axis) {
            case 0:
                ((LayoutManagerWrapper) this.layoutManager).offsetChildrenHorizontal(i);
                return;
            default:
                ((LayoutManagerWrapper) this.layoutManager).offsetChildrenVertical(i);
                return;
        }
    }
}
