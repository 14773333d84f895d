/*
 * Smooth scroller for a RecyclerView whose behaviour depends on variant. Variant 0 takes its
 * scroll vector and snap distances from a CarouselLayoutManager. Variant 1 snaps the target view
 * to the position computed by a CenterSnapHelper, using its own speed and a capped duration. Every
 * other case falls through to the default LinearSmoothScroller logic.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselSnapScroller extends LinearSmoothScroller {
    public final int variant;
    public final Object target;

    // variant 0 scrolls a CarouselLayoutManager, variant 1 a CenterSnapHelper
    public CarouselSnapScroller(Object target, Context context, int variant) {
        super(context);
        this.variant = variant;
        this.target = target;
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        switch (variant) {
            case 0: {
                return ((CarouselLayoutManager) target).a(targetPosition);
            }
            default: {
                return super.computeScrollVectorForPosition(targetPosition);
            }
        }
    }

    @Override
    public int calculateDxToMakeVisible(View view, int snapPreference) {
        switch (variant) {
            case 0: {
                CarouselLayoutManager layoutManager = (CarouselLayoutManager) target;
                int buffer = 0;
                // Dx runs only when N0() is true and Dy only when it is false, so at most one axis
                // gets a nonzero distance. The result is p minus the item's offset, truncated
                // toward zero, and it stays 0 while u is null.
                if (layoutManager.u != null && layoutManager.N0()) {
                    int position = LayoutManagerBase.getPosition(view);
                    float offset = layoutManager.K0(position, layoutManager.J0(position));
                    buffer = (int) (layoutManager.p - offset);
                }
                return buffer;
            }
            default: {
                return super.calculateDxToMakeVisible(view, snapPreference);
            }
        }
    }

    @Override
    public int calculateDyToMakeVisible(View view, int snapPreference) {
        switch (variant) {
            case 0: {
                CarouselLayoutManager layoutManager = (CarouselLayoutManager) target;
                int buffer = 0;
                if (layoutManager.u != null && !layoutManager.N0()) {
                    int position = LayoutManagerBase.getPosition(view);
                    float offset = layoutManager.K0(position, layoutManager.J0(position));
                    buffer = (int) (layoutManager.p - offset);
                }
                return buffer;
            }
            default: {
                return super.calculateDyToMakeVisible(view, snapPreference);
            }
        }
    }

    @Override
    public void onTargetFound(View view, Action action) {
        switch (variant) {
            case 1: {
                CenterSnapHelper helper = (CenterSnapHelper) target;
                // The helper's distance to the final snap position drives the scroll, and the time
                // is based on whichever axis has the larger distance.
                int[] snapDistance = helper.calculateDistanceToFinalSnap(helper.recyclerView.getLayoutManager(), view);
                int snapDistanceX = snapDistance[0];
                int snapDistanceY = snapDistance[1];
                int time = calculateTimeForScrolling(Math.max(Math.abs(snapDistanceX), Math.abs(snapDistanceY)));
                // A zero time leaves the action unchanged, so no scroll is started.
                if (time > 0) {
                    action.mDx = snapDistanceX;
                    action.mDy = snapDistanceY;
                    // Stretches the duration; a capped time of 100 gives ceil(100 / 0.3356) = 298
                    // ms.
                    action.mDuration = (int) Math.ceil((double) time / 0.3356);
                    action.mInterpolator = mDecelerateInterpolator;
                    action.mChanged = true;
                }
                return;
            }
            default: {
                super.onTargetFound(view, action);
                return;
            }
        }
    }

    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        switch (variant) {
            case 1: {
                // Milliseconds per pixel: 100 divided by the screen density, for example 0.625 at
                // 160 dpi.
                return (float) 100 / displayMetrics.densityDpi;
            }
            default: {
                return super.calculateSpeedPerPixel(displayMetrics);
            }
        }
    }

    @Override
    public int calculateTimeForScrolling(int dx) {
        switch (variant) {
            case 1: {
                // The time is capped at 100 ms, which bounds the duration set in onTargetFound.
                return Math.min(100, super.calculateTimeForScrolling(dx));
            }
            default: {
                return super.calculateTimeForScrolling(dx);
            }
        }
    }

}
