/*
 * Quintic ease-out curve (f−1)^5+1: 0 maps to 0, 0.5 to 0.96875, 1 to 1; every type takes this
 * branch.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class QuinticEaseOutInterpolator implements Interpolator {
    public final int type;

    public QuinticEaseOutInterpolator(int i) {
        this.type = i;
    }

    @Override
    public final float getInterpolation(float f) {
        switch (this.type) {
            default:
                float f2 = f - 1.0f;
                return (f2 * f2 * f2 * f2 * f2) + 1.0f;
        }
    }
}
