/*
 * Keeps one shared set of state for the in-app new-message banner: the screen in the foreground, a
 * main-thread Handler, the banner now showing and its timed removal. getInstance() creates the
 * shared object on first use. dismiss() first cancels any pending timed removal and then detaches
 * the banner view, so the timed job no longer runs once the banner is gone.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/**
 * 应用内新消息横幅：记录当前前台页面（BaseActivity 在 onResume/onPause 登记），
 * NoticeBannerTask 在该页面顶部显示横幅，dismiss() 收起当前横幅。
 */
public final class ChatNotifier {
    public static ChatNotifier instance;

    /** 当前前台页面，无则为 null */
    public Object currentActivity;
    /**
     * Bound to the main Looper, so anything posted here runs on the UI thread; the field is typed
     * as Object, so every use has to cast it to Handler.
     */
    public final Object handler = new Handler(Looper.getMainLooper());
    /** 正在显示的横幅 */
    public View currentBanner;
    /** 横幅的定时收起任务 */
    public Runnable pendingDismiss;

    /**
     * synchronized stops two threads from each building an instance on the first call.
     */
    public static synchronized ChatNotifier getInstance() {
        if (instance == null) {
            instance = new ChatNotifier();
        }
        return instance;
    }

    public void dismiss() {
        if (pendingDismiss != null) {
            ((Handler) handler).removeCallbacks(pendingDismiss);
            pendingDismiss = null;
        }
        // The parent check skips a banner that was never attached or was already removed;
        // currentBanner is cleared in every case.
        if (currentBanner != null && currentBanner.getParent() instanceof ViewGroup) {
            ((ViewGroup) currentBanner.getParent()).removeView(currentBanner);
        }
        currentBanner = null;
    }

    /**
     * The result is truncated toward zero: at density 2.75, 10 dp gives 27.5, returned as 27 px.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }
}
