/*
 * Holds a view only through a WeakReference and passes each call to that view's
 * ViewPropertyAnimator. Once the view is collected, every method does nothing. Each call fetches
 * view.animate() again, which returns the same animator for a given view, so settings made in
 * separate calls combine into one animation.
 */
package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * 弱引用 View 动画管理器
 * <p>
 * 封装 ViewPropertyAnimator，避免直接持有 View 导致内存泄漏
 */
public final class WeakViewAnimator {

    public final WeakReference<View> viewRef;

    public WeakViewAnimator(View view) {
        this.viewRef = new WeakReference<>(view);
    }

    // 设置动画时长
    public final void setAnimationDuration(long duration) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().setDuration(duration);
        }
    }

    // 执行 alpha 渐变动画
    public final void animateAlpha(float alpha) {
        View view = viewRef.get();
        if (view != null) {
            // ViewPropertyAnimator starts on its own after a property is set, so no start call is
            // needed.
            view.animate().alpha(alpha);
        }
    }

    // 设置动画监听
    public final void setAnimationListener(AnimationListener listener) {
        View view = viewRef.get();
        if (view != null) {
            if (listener != null) {
                // The listener is wrapped with the view in ViewAnimatorListener, and passing null
                // clears any listener already on the animator.
                view.animate().setListener(new ViewAnimatorListener(listener, view));
            } else {
                view.animate().setListener(null);
            }
        }
    }

    // 执行 Y 轴平移动画
    public final void animateTranslationY(float translationY) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().translationY(translationY);
        }
    }

    // 取消所有动画
    public final void cancelAnimation() {
        View view = viewRef.get();
        if (view != null) {
            view.animate().cancel();
        }
    }
}
