/*
 * Contract for applying a running animator's current frame to a given view.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public interface AnimationUpdater { void apply(ValueAnimator animation, View view); }
