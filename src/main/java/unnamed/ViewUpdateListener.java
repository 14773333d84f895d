/*
 * Animator update listener with two modes chosen by the constructor. Wave mode feeds each animated
 * float into a WaveState and WaveDrawable and then redraws. View mode hands the animator and each
 * view in turn to an AnimationUpdater. ofViews builds view mode with a fixed AnimationSpec.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class ViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    // 0: updates a WaveDrawable, 1: forwards the update to each view
    public final int kind;
    public final Object target;
    public final Object payload;

    public static ViewUpdateListener ofViews(View... viewArr) {
        return new ViewUpdateListener(new AnimationSpec(29), viewArr);
    }

    public ViewUpdateListener(AnimationUpdater animationUpdater, View[] viewArr) {
        this.kind = 1;
        this.target = animationUpdater;
        this.payload = viewArr;
    }

    /**
     * Wave mode stores the drawable in payload and the state in target, the reverse of view mode's
     * layout, so onAnimationUpdate casts according to kind.
     */
    public ViewUpdateListener(WaveDrawable waveDrawable, WaveState waveState) {
        this.kind = 0;
        this.payload = waveDrawable;
        this.target = waveState;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.kind) {
            case 0:
                // Animated values must be Floats. The state is updated before the drawable applies
                // the fraction and invalidates itself to redraw.
                float animatedValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                WaveDrawable waveDrawable = (WaveDrawable) this.payload;
                WaveState waveState = (WaveState) this.target;
                WaveDrawable.updateState(animatedValue, waveState);
                waveDrawable.applyFraction(animatedValue, waveState, false);
                waveDrawable.invalidateSelf();
                break;
            default:
                for (View view : (View[]) this.payload) {
                    ((AnimationUpdater) this.target).apply(valueAnimator, view);
                }
                break;
        }
    }
}
