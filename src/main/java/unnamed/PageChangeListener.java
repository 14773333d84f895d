package unnamed;

import androidx.viewpager2.widget.ViewPager2;

import com.tormedor.xinfenuser.activity.ShopActivity;

/**
 * Banner page callback; kind 2 plays the selected page's video and restarts the auto-scroll.
 */
public final class PageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final int kind;
    public final Object target;

    public PageChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onPageSelected(int position) {
        ShopActivity activity = (ShopActivity) this.target;
        activity.playBannerVideo(position);
        activity.startAutoScroll();
    }
}
