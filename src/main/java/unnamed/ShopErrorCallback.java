package unnamed;

import com.tormedor.xinfenuser.activity.ShopActivity;

/**
 * Banner request failed (0: unusable answer, 1: request or parsing threw): show the shop's own
 * picture as the banner.
 */
public final class ShopErrorCallback implements Runnable {
    public final ShopActivity activity;
    public final int kind;

    public ShopErrorCallback(ShopActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        activity.showDefaultBanner();
    }
}
