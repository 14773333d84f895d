/*
 * When a banner video finishes, advances the home banner pager by one page. Unless the next item
 * is also a video, it then posts the activity's auto-scroll runnable after five seconds.
 */
package unnamed;

import android.media.MediaPlayer;

import com.tormedor.xinfenuser.activity.MainActivity;
import com.tormedor.xinfenuser.bean.HomeIndexBean;

import java.util.ArrayList;

public final class BannerVideoCompletionListener implements MediaPlayer.OnCompletionListener {

    public final BannerAdapter owner;
    public final BannerViewHolder2 holder;

    public BannerVideoCompletionListener(BannerAdapter bannerOwner, BannerViewHolder2 bannerHolder) {
        this.owner = bannerOwner;
        this.holder = bannerHolder;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // Completions from any player other than the holder's current one are ignored, so a
        // replaced player cannot advance the pager.
        if (this.holder.player == mediaPlayer) {
            LocateCallback bannerSession = this.owner.pageListener;
            if (bannerSession == null) {
                return;
            }
            MainActivity mainActivity = bannerSession.activity;
            ArrayList arrayList = mainActivity.bannerItems;
            if (arrayList.isEmpty()) {
                return;
            }
            // The next index is passed to c unwrapped; only the media-type lookup takes it modulo
            // the list size, e.g. index 3 with 3 items reads item 0.
            int iCurrentItem = mainActivity.bannerPager.getCurrentItem() + 1;
            mainActivity.bannerPager.setCurrentItem(iCurrentItem, true);
            if ("video".equalsIgnoreCase(((HomeIndexBean.BannerItem) arrayList.get(iCurrentItem % arrayList.size())).getMediaType())) {
                return;
            }
            mainActivity.handler.postDelayed(mainActivity.stickyRefreshTask, 5000L);
        }
    }
}
