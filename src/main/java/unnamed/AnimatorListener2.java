/*
 * Animator listener whose behaviour is fixed by the constructor that ran: the no-argument form
 * ends an animation as soon as it is cancelled, and the AnimatorHost form ignores the end callback
 * but keeps the default cancel handling.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorListener2 extends AnimatorListenerAdapter
{
	public final int switchingField;

	public AnimatorListener2()
	{
		this.switchingField = 0;
	}

	private void doNothing(Animator animation)
	{
	}

	@Override
	public void onAnimationCancel(Animator animation)
	{
		switch (this.switchingField)
		{
			case 0:
				animation.end();
				return;
			default:
				super.onAnimationCancel(animation);
				return;
		}
	}

	@Override
	public void onAnimationEnd(Animator animation)
	{
		switch (this.switchingField)
		{
			case 1:
				doNothing(animation);
				return;
			default:
				super.onAnimationEnd(animation);
				return;
		}
	}

	public AnimatorListener2(AnimatorHost host)
	{
		this.switchingField = 1;
	}
}
