/*
 * Shows the main screen's video indicator only while the selected banner page holds a video item.
 */
package unnamed;

import android.view.View;
import com.tormedor.xinfenuser.activity.MainActivity;
import com.tormedor.xinfenuser.bean.HomeIndexBean;

import java.util.ArrayList;

public final class BannerPageChangeListener extends androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback {
    public final MainActivity activity;

    public BannerPageChangeListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onPageSelected(int i2) {
        MainActivity mainActivity = this.activity;
        ArrayList arrayList = mainActivity.bannerItems;
        if (arrayList.isEmpty()) {
            return;
        }
        // The position is taken modulo the item count, so positions past the list end wrap:
        // position 7 with 3 items reads item 1. The empty check above keeps this from dividing by
        // zero.
        mainActivity.volumeIcon.setVisibility("video".equalsIgnoreCase(((HomeIndexBean.BannerItem) arrayList.get(i2 % arrayList.size())).getMediaType()) ? View.VISIBLE : View.GONE);
    }
}
