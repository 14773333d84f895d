/*
 * Forwards each animation frame's float value, together with the fraction fixed at construction,
 * to the owner's applyFraction.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class FloatAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final BaseNavItemView owner;
    public final float fraction;

    public FloatAnimatorUpdateListener(BaseNavItemView owner, float fraction) {
        this.owner = owner;
        this.fraction = fraction;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator newAnimator) {
        // The cast requires the animator to produce Float values.
        owner.applyFraction((float) newAnimator.getAnimatedValue(), fraction);
    }
}
