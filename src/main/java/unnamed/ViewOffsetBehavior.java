package unnamed;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * A {@link CoordinatorBehavior} implementation that lays out its child and tracks the child's
 * offsets with a {@link ViewOffsetHelper}.
 *
 * <p>Offsets are applied relative to the view's layout position; a pending top offset is applied
 * after the next layout.
 */
public abstract class ViewOffsetBehavior extends CoordinatorBehavior {
  public ViewOffsetHelper offsetHelper;

  public int pendingOffset = 0;

  public ViewOffsetBehavior() {}

  @Override
  public boolean onLayoutChild(
      CoordinatorLayout parent, View child, int layoutDirection) {
    // First let lay the child out
    layoutChild(parent, child, layoutDirection);

    // The helper is created on the first layout, so getTopAndBottomOffset returns 0 until then.
    if (offsetHelper == null) {
      offsetHelper = new ViewOffsetHelper(child);
    }
    // 记录布局后的位置，再应用偏移
    ViewOffsetHelper helper = offsetHelper;
    View helperView = helper.view;
    // The position is recorded after the parent lays the child out, so the offsets are measured
    // from the new layout position.
    helper.layoutTop = helperView.getTop();
    helper.layoutLeft = helperView.getLeft();
    offsetHelper.applyOffsets();

    // A pending offset is applied once and then cleared. Zero means none is pending.
    if (pendingOffset != 0) {
      offsetHelper.setTargetTop(pendingOffset);
      pendingOffset = 0;
    }

    return true;
  }

  /**
   * 由父布局完成子视图的布局。
   */
  public void layoutChild(
      CoordinatorLayout parent, View child, int layoutDirection) {
    parent.onLayoutChild(child, layoutDirection);
  }

  /**
   * 返回当前的上下偏移量，尚未布局时为 0。
   */
  public final int getTopAndBottomOffset() {
    return offsetHelper != null ? offsetHelper.targetTop : 0;
  }

  public ViewOffsetBehavior(int i) {}

}
