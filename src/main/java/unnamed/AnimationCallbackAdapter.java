/*
 * Wraps an Animatable2Compat.AnimationCallback so it can be registered where the platform
 * Animatable2.AnimationCallback is required. The start and end events pass the same Drawable to
 * the wrapped callback unchanged, and a null callback would throw on the first event.
 */
package unnamed;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

/**
 * 动画回调适配器：将 DrawableCallback 适配为 Animatable2.AnimationCallback
 */
public final class AnimationCallbackAdapter extends Animatable2.AnimationCallback {
    // 持有的 DrawableCallback 实例
    public final Animatable2Compat.AnimationCallback callback;

    public AnimationCallbackAdapter(Animatable2Compat.AnimationCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onAnimationStart(Drawable drawable) {
        callback.onAnimationStart(drawable);
    }

    @Override
    public final void onAnimationEnd(Drawable drawable) {
        callback.onAnimationEnd(drawable);
    }
}
