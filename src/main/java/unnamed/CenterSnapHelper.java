/*
 * Keeps a RecyclerView settled with the child nearest its center aligned to that center.
 * attachToRecyclerView registers the scroll listener and this object as the fling listener, then
 * snaps once. snapToTargetExistingView picks a target with findSnapView, measures its offset with
 * calculateDistanceToFinalSnap and passes both axes on. The per-axis measuring helpers are cached
 * and rebuilt whenever the layout manager changes.
 */
package unnamed;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

// Snap helper that aligns the child closest to the center of the RecyclerView.
public class CenterSnapHelper extends FlingListenerBase {
    /**
     * The currently attached view. It stays null until attached, and snapToTargetExistingView
     * checks it before doing anything.
     */
    public RecyclerView recyclerView;
    public final SnapScrollListener scrollListener;
    public AxisMeasureHelper verticalHelper;
    public AxisMeasureHelper horizontalHelper;

    public CenterSnapHelper() {
        this.scrollListener = new SnapScrollListener(this);
    }

    /**
     * Returns the signed offset of the child's center from the padded parent center; a positive
     * value means the child sits past the center. Example: start 100, size 200, padding start 0
     * and total space 300 give 200 - 150 = 50.
     */
    public static int distanceToCenter(View view, LayoutOrientationHelper orientationHelper) {
        return ((orientationHelper.getDecoratedStart(view) + (orientationHelper.getDecoratedMeasurement(view) / 2)) - (orientationHelper.getStartAfterPadding() + (orientationHelper.getTotalSpace() / 2)));
    }

    /**
     * Scans the attached children in order. The strict comparison keeps the first child when
     * distances are equal, and the method returns null when there are no children.
     */
    public static View findCenterView(RecyclerLayoutManager layoutManager, LayoutOrientationHelper orientationHelper) {
        int childCount = layoutManager.getChildCount();
        View view = null;
        if (childCount == 0) {
            return null;
        }
        int center = orientationHelper.getStartAfterPadding() + (orientationHelper.getTotalSpace() / 2);
        int minDistance = Integer.MAX_VALUE;
        for (int i = 0; i < childCount; i++) {
            View child = layoutManager.getChildAt(i);
            int abs = Math.abs(((orientationHelper.getDecoratedMeasurement(child) / 2) + orientationHelper.getDecoratedStart(child)) - center);
            if (abs < minDistance) {
                view = child;
                minDistance = abs;
            }
        }
        return view;
    }

    /**
     * Re-attaching the same view does nothing. The old view loses the listener and the fling
     * listener first. If the new view already has a fling listener, an IllegalStateException is
     * thrown after the field has already been switched to that view.
     */
    public final void attachToRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView != recyclerView) {
            SnapScrollListener listener = this.scrollListener;
            RecyclerView recyclerView2 = this.recyclerView;
            if (recyclerView2 != null) {
                ArrayList arrayList = recyclerView2.j0;
                if (arrayList != null) {
                    arrayList.remove(listener);
                }
                this.recyclerView.setOnFlingListener(null);
            }
            this.recyclerView = recyclerView;
            if (recyclerView != null) {
                SnapScrollListener listenerToAdd = recyclerView.getOnFlingListener() == null ? listener : null;
                if (listenerToAdd != null) {
                    this.recyclerView.j(listenerToAdd);
                    this.recyclerView.setOnFlingListener(this);
                    new Scroller(this.recyclerView.getContext(), new DecelerateInterpolator());
                    snapToTargetExistingView();
                    return;
                }
                ThrowHelper.throwIllegalState("An instance of OnFlingListener already set.");
            }
        }
    }

    /**
     * An axis the layout manager cannot scroll gets 0, so the result is always a two-element {x,
     * y} offset for the snap target.
     */
    public final int[] calculateDistanceToFinalSnap(RecyclerLayoutManager layoutManager, View view) {
        int[] iArr = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            iArr[0] = distanceToCenter(view, getHorizontalHelper(layoutManager));
        } else {
            iArr[0] = 0;
        }
        if (layoutManager.canScrollVertically()) {
            iArr[1] = distanceToCenter(view, getVerticalHelper(layoutManager));
        } else {
            iArr[1] = 0;
        }
        return iArr;
    }

    /**
     * Vertical scrolling is checked first, so a manager that scrolls both ways chooses its target
     * on the vertical axis only.
     */
    public View findSnapView(RecyclerLayoutManager layoutManager) {
        if (layoutManager.canScrollVertically()) {
            return findCenterView(layoutManager, getVerticalHelper(layoutManager));
        }
        if (layoutManager.canScrollHorizontally()) {
            return findCenterView(layoutManager, getHorizontalHelper(layoutManager));
        }
        return null;
    }

    /**
     * Reuses the cached helper only while it belongs to the same layout manager. It differs from
     * getVerticalHelper only in passing 0 where that method passes 1.
     */
    public final LayoutOrientationHelper getHorizontalHelper(RecyclerLayoutManager layoutManager) {
        LayoutOrientationHelper helper = this.horizontalHelper;
        if (helper == null || helper.layoutManager != layoutManager) {
            this.horizontalHelper = new AxisMeasureHelper(layoutManager, 0);
        }
        return this.horizontalHelper;
    }

    public final LayoutOrientationHelper getVerticalHelper(RecyclerLayoutManager layoutManager) {
        LayoutOrientationHelper helper = this.verticalHelper;
        if (helper == null || helper.layoutManager != layoutManager) {
            this.verticalHelper = new AxisMeasureHelper(layoutManager, 1);
        }
        return this.verticalHelper;
    }

    public final void snapToTargetExistingView() {
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            return;
        }
        RecyclerLayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        View findSnapView = findSnapView(layoutManager);
        if (findSnapView == null) {
            return;
        }
        int[] calculateDistanceToFinalSnap = calculateDistanceToFinalSnap(layoutManager, findSnapView);
        int i = calculateDistanceToFinalSnap[0];
        // No call is made when the target is already centered on both axes.
        if (i == 0) {
            int i2 = calculateDistanceToFinalSnap[1];
            if (i2 == 0) {
                return;
            }
        }
        this.recyclerView.i0(false, i, calculateDistanceToFinalSnap[1]);
    }
}
