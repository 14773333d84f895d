/*
 * Sets a per-frame update listener on a ViewPropertyAnimator and returns that animator so calls
 * can be chained.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.ViewPropertyAnimator;

public abstract class ViewAnimatorUtils {

  public static ViewPropertyAnimator setAnimatorUpdateListener(
      ViewPropertyAnimator animator, ValueAnimator.AnimatorUpdateListener updateListener) {
    return animator.setUpdateListener(updateListener);
  }
}
