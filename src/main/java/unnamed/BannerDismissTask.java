package unnamed;

import com.tormedor.xinfenuser.net.RetrofitClient;

/**
 * Small UI jobs chosen by `kind`. Kind 11: a notice banner's timed dismissal. Kind 26: the next
 * real-name status check.
 */
public final class BannerDismissTask implements Runnable {
    public final int kind;
    public final Object target;

    public BannerDismissTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 11:
                ((ChatNotifier) target).dismiss();
                break;
            case 26:
                // Real-name status polling: the same callback asks again.
                RetrofitClient.getApi().certifyStatus().enqueue((CallbackHandler) target);
                break;
            default:
                break;
        }
    }
}
