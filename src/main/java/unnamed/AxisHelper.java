/*
 * Abstract per-axis layout math for a layout manager. Subclasses report the padding-bounded start
 * and end, total space and decorated child extents along one axis and along the other axis, and
 * shift all children along the axis. createForOrientation maps orientation 0 or 1 to an
 * AxisMeasureHelper built for that axis, and passes any other value to
 * ThrowHelper.failIllegalArgument. The two constructors give different starting state for the two
 * owner types.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

public abstract class AxisHelper {
    public final Object layoutManager;
    /**
     * Starts at Integer.MIN_VALUE for an ItemLayoutManager owner and at 0 for a LayoutOwner owner.
     */
    public int cachedPosition;
    /**
     * Holds a Rect or a LayoutScratch depending on the constructor, and is typed Object, so any
     * use has to cast it to the kind its owner set.
     */
    public final Object tempRect;

    public AxisHelper(ItemLayoutManager layoutManager) {
        this.cachedPosition = Integer.MIN_VALUE;
        this.tempRect = new Rect();
        this.layoutManager = layoutManager;
    }

    // 静态工厂：根据方向创建对应实现
    public static AxisHelper createForOrientation(ItemLayoutManager layoutManager, int orientation) {
        if (orientation != 0) {
            if (orientation == 1) {
                return new AxisMeasureHelper(layoutManager, 1);
            }
            // Reached for every orientation other than 0 or 1, for example 2 or -1.
            ThrowHelper.failIllegalArgument("invalid orientation");
            return null;
        }
        return new AxisMeasureHelper(layoutManager, 0);
    }

    public AxisHelper(LayoutOwner layoutManager) {
        this.cachedPosition = 0;
        this.tempRect = new LayoutScratch();
        this.layoutManager = layoutManager;
    }

    public abstract void offsetChildren(int amount);

    public abstract int getStartAfterPadding();

    public abstract int getEndAfterPadding();

    public abstract int getEnd();

    public abstract int getDecoratedMeasurement(View view);

    public abstract int getDecoratedMeasurementInOther(View view);

    public abstract int getDecoratedStart(View view);

    public abstract int getDecoratedEnd(View view);

    public abstract int getTotalSpace();

    public abstract int getTotalSpaceInOther();

    public abstract int getEndAfterPaddingInOther();

    public abstract int getStartAfterPaddingInOther();

    public abstract int getDecoratedStartInOther(View view);

    public abstract int getDecoratedEndInOther(View view);
}
