/*
 * Moves a side sheet's margin on each animation frame. Each update passes startMargin, the
 * animated fraction and 0 to AnimationUtils2.lerp, writes the result into the shared layout params
 * through the helper the behavior holds, and then asks the view for a new layout.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SideSheetBehavior behavior;
    public final ViewGroup.MarginLayoutParams params;
    public final int startMargin;
    public final View view;

    public SideSheetAnimatorUpdateListener(SideSheetBehavior sideSheetBehavior, ViewGroup.MarginLayoutParams marginLayoutParams, int i, View view2) {
        this.behavior = sideSheetBehavior;
        this.params = marginLayoutParams;
        this.startMargin = i;
        this.view = view2;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        CompatUtils compatUtils = this.behavior.a;
        float animatedFraction = valueAnimator.getAnimatedFraction();
        int i = this.startMargin;
        // The params object is changed in place. requestLayout is needed because changing a margin
        // alone does not lay the view out again.
        compatUtils.applyMargin(this.params, AnimationUtils2.lerp(i, animatedFraction, 0));
        this.view.requestLayout();
    }
}
