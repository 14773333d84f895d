/*
 * Applies an animator's current value to both scale axes, so the animator must produce Floats. It
 * also has a static helper that always throws HttpException.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import com.alipay.android.phone.mrpc.core.HttpException;

public final class ScaleAnimationListener implements AnimatorViewListener {

    public static void throwError(Object obj, Integer num) throws HttpException {
        throw new HttpException(num, obj + "");
    }

    @Override
    public void onUpdate(ValueAnimator animator, View view) {
        Float value = (Float) animator.getAnimatedValue();
        view.setScaleX(value);
        view.setScaleY(value);
    }
}
