/*
 * Fills the home banner carousel from the index response. It keeps only non-null items whose
 * status is 1 and swaps them into `activity.bannerItems` in one step. It then moves the pager to a
 * position that is a multiple of the item count. Finally it shows the volume icon and starts
 * auto-scrolling according to whether the first banner is a video. Exceptions are printed, and a
 * failed request leaves the current banners unchanged.
 */
package unnamed;

import android.view.View;

import com.tormedor.xinfenuser.activity.MainActivity;
import com.tormedor.xinfenuser.bean.HomeIndexBean;
import com.tormedor.xinfenuser.net.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 首页轮播图回调
 *
 * 使用独立局部列表 localList 承接解析结果，方法末尾一次性
 * bannerItems.clear() + addAll(localList) + notifyDataSetChanged()。
 */
public final class HomeIndexCallback implements Callback {
    public final MainActivity activity;

    public HomeIndexCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // 局部列表承接解析结果
        List<HomeIndexBean.BannerItem> localList = new ArrayList<>();
        // The try also covers the casts and the UI updates, so a failure partway through may leave
        // only some of those updates applied.
        try {
            if (response.isSuccessful() && response.body() != null && ((BaseResponse) response.body()).isSuccess()) {
                HomeIndexBean data = (HomeIndexBean) ((BaseResponse) response.body()).getData();
                if (data != null && data.getBanner() != null) {
                    for (HomeIndexBean.BannerItem banner : data.getBanner()) {
                        if (banner != null && banner.getStatus() == 1) {
                            // 只保留 status 为 1 的轮播项
                            localList.add(banner);
                        }
                    }
                }
            }
            // 解析完成后一次性替换 bannerItems 内容
            activity.bannerItems.clear();
            activity.bannerItems.addAll(localList);
            activity.bannerAdapter.notifyDataSetChanged();

            if (!activity.bannerItems.isEmpty()) {
                int realCount = activity.bannerItems.size();

                // 对齐到当前轮次的首项；否则跳到接近中间的位置以便无限循环
                int targetItem = activity.bannerPager.getCurrentItem();
                // Rounds down to a multiple of `realCount`. For example, with item 10 and 3
                // banners the remainder is 1, giving 9, which shows banner index 0.
                int remainder = targetItem % realCount;
                // If the current item is below `realCount`, the rounding gives 0. The code then
                // jumps far ahead instead: with 4 banners, 1073741823 % 4 is 3, so the pager lands
                // on 1073741820, which is still banner 0.
                if (targetItem - remainder > 0) {
                    targetItem = targetItem - remainder;
                } else {
                    targetItem = 1073741823 - (1073741823 % realCount);
                }
                // Passing false moves the pager without a smooth-scroll animation.
                activity.bannerPager.setCurrentItem(targetItem, false);

                // 检查首项是否是视频，决定是否显示喇叭图标
                HomeIndexBean.BannerItem firstBanner = (HomeIndexBean.BannerItem) activity.bannerItems.get(0);
                String mediaType = firstBanner.getMediaType();

                boolean isVideo = "video".equalsIgnoreCase(mediaType);
                activity.volumeIcon.setVisibility(isVideo ? View.VISIBLE : View.GONE);

                // 视频第一个时不启动轮播
                activity.handler.removeCallbacks(activity.stickyRefreshTask);
                if (!isVideo) {
                    // 非视频时才启动自动轮播
                    activity.handler.postDelayed(activity.stickyRefreshTask, 5000);
                }
            } else {
                // With no banners the icon is hidden, and the pager and adapter keep the empty
                // list.
                activity.volumeIcon.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
    }
}
