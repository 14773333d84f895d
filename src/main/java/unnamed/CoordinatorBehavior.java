/*
 * Base set of CoordinatorLayout child-behaviour callbacks whose defaults decline every event:
 * boolean hooks return false, void hooks do nothing, and saved state is the empty state, so a
 * subclass overrides only the callbacks it needs. The one default with an effect is nested
 * scrolling, which reports all leftover scroll as consumed.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class CoordinatorBehavior {
    public boolean onRequestChildRect(View child, Rect rect) {
        return false;
    }

    public boolean layoutDependsOn(View view, View view2) {
        return false;
    }

    public void onAttachedToLayoutParams(CoordinatorLayout.LayoutParams params) {

    }

    public boolean onDependentViewChanged(CoordinatorLayout parent, View view, View dependency) {
        return false;
    }

    public void onDependentViewRemoved(CoordinatorLayout parent, View child) {

    }

    public void onDetachedFromLayoutParams() {

    }

    public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
        return false;
    }

    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        return false;
    }

    public boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec) {
        return false;
    }

    public boolean isDirtyView(View child) {
        return false;
    }
    public void onNestedPreScroll(CoordinatorLayout parent, View child, View target, int dx, int dy, int[] consumed, int type) {

    }
    public void onNestedScroll(CoordinatorLayout parent, View child, int type, int dxUnconsumed, int dyUnconsumed, int[] consumed) {
        // Adds rather than assigns, keeping what earlier handlers already recorded. For example,
        // consumed {3, 0} with dxUnconsumed 5 and dyUnconsumed -12 becomes {8, -12}. The array
        // must have at least two slots.
        consumed[0] = consumed[0] + dxUnconsumed;
        consumed[1] = consumed[1] + dyUnconsumed;
    }

    public boolean getInsetDodgeRect(CoordinatorLayout parent, View child, Rect rect, boolean fromScroll) {
        return false;
    }

    public void onRestoreInstanceState(View child, Parcelable state) {

    }

    public Parcelable onSaveInstanceState(View child) {
        // Returning the shared empty state leaves onRestoreInstanceState nothing to restore by
        // default.
        return View.BaseSavedState.EMPTY_STATE;
    }

    public boolean onStartNestedScroll(CoordinatorLayout parent, View child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        return false;
    }

    public void onStopNestedScroll(CoordinatorLayout parent, View child, View target, int type) {

    }

    public boolean onTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
        return false;
    }
}
