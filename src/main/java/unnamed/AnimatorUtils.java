package unnamed;

import android.animation.ObjectAnimator;

public abstract class AnimatorUtils {
    // 设置动画是否自动取消
    // @param animator 目标ObjectAnimator
    // @param autoCancel 是否自动取消
    public static void applyAutoCancel(ObjectAnimator animator, boolean autoCancel) {
        // With auto-cancel on, starting another ObjectAnimator on the same target and properties
        // cancels this one.
        animator.setAutoCancel(autoCancel);
    }
}
