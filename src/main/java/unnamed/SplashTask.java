/*
 * Runs one splash step picked by kind: kind 2 starts the countdown from the activity's
 * initialCountdown, and every other kind goes straight to the post-splash navigation.
 */
package unnamed;

import com.tormedor.xinfenuser.activity.SplashActivity;

/**
 * 闪屏任务：kind 0/1 跳转；kind 2 在后台线程启动，回到主线程开始倒计时。
 */
public final class SplashTask implements Runnable {
    public final SplashActivity activity;
    public final int kind;

    public SplashTask(SplashActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                // This task can run off the main thread, so starting the countdown is posted to
                // the main thread.
                activity.runOnUiThread(() -> activity.startCountdown(activity.initialCountdown));
                break;
            default:
                activity.navigateAfterSplash();
                break;
        }
    }
}
