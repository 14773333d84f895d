/*
 * Abstract Interpolator that also exposes a fraction through getFraction.
 */
package unnamed;

import android.view.animation.Interpolator;

public abstract class FractionInterpolator implements Interpolator {

    public abstract float getFraction();
}
