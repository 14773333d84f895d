package unnamed;

import com.tormedor.xinfenuser.activity.ShopActivity;

/**
 * Banner auto-scroll step; kind 26 moves the shop page's banner one page on.
 */
public final class AutoScrollTask implements Runnable {
    public final int kind;
    public final Object target;

    public AutoScrollTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        ShopActivity activity = (ShopActivity) this.target;
        ShopActivity.scrollBannerTo(activity, activity.vpBanner.getCurrentItem() + 1);
    }
}
