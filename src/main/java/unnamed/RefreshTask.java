package unnamed;

import com.tormedor.xinfenuser.activity.OrderDetailActivity;
import com.tormedor.xinfenuser.activity.SplashActivity;

/**
 * Periodic ticks chosen by `kind`. Kind 8: the order detail refresh, every 10 s. Kind 10: the
 * splash countdown, one second a tick.
 */
public final class RefreshTask implements Runnable {
    public final Object target;
    public final int kind;
    public final Object argument;

    public RefreshTask(Object target, int kind, Object argument) {
        this.target = target;
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (kind) {
            case 10: {
                SplashActivity activity = (SplashActivity) target;
                if (activity.countdown > 1) {
                    activity.startCountdown(activity.countdown - 1);
                } else {
                    activity.navigateAfterSplash();
                }
                break;
            }
            case 8: {
                // Order detail: re-render, then come back in 10 s.
                OrderDetailActivity activity = (OrderDetailActivity) target;
                ((Runnable) argument).run();
                activity.handler.postDelayed(this, 10000L);
                break;
            }
            default:
                break;
        }
    }
}
