/*
 * Moves the main screen's banner forward one animated page and reposts itself every five seconds
 * through the activity's handler; an empty banner list or a video item stops the loop until it is
 * posted again.
 */
package unnamed;

import com.tormedor.xinfenuser.activity.MainActivity;
import com.tormedor.xinfenuser.bean.HomeIndexBean;

// Banner自动轮播
public final class BannerAutoScroller implements Runnable {
    public final MainActivity activity;

    @Override
    public void run() {
        if (!activity.bannerItems.isEmpty()) {
            int currentItem = activity.bannerPager.getCurrentItem() + 1;
            activity.bannerPager.setCurrentItem(currentItem, true);
            // 当前轮播类型不是视频才继续自动轮播，避免视频播放被打断
            HomeIndexBean.BannerItem currentItem1 = (HomeIndexBean.BannerItem) activity.bannerItems.get(currentItem % activity.bannerItems.size());
            if (!"video".equalsIgnoreCase(currentItem1.getMediaType())) {
                activity.handler.postDelayed(this, 5000); // 每5秒自动翻页
            }
        }
    }

    public BannerAutoScroller(MainActivity activity) {
        this.activity = activity;
    }
}
