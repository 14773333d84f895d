/*
 * Ends the held animator whenever the cancel callback fires.
 */
package unnamed;

import android.animation.Animator;

public final class AnimatorCancelListener implements AnimatorListener {
  public Animator animator;

  @Override
  public void onCancel() {
    animator.end();
  }

}
