/*
 * Reacts to the end of a banner video in the shop screen's pager. If the holder now shows a
 * different url, nothing happens. Otherwise, with more than one banner it calls
 * ShopActivity.scrollBannerTo with position + 1. With a single banner it restarts the same video.
 */
package unnamed;

import android.media.MediaPlayer;

import com.tormedor.xinfenuser.activity.ShopActivity;

/**
 * A banner video ended: move to the next page, or replay it when it is the only one.
 */
public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final ShopAdapter adapter;
    public final String url;
    public final BannerViewHolder holder;
    public final int position;

    public VideoCompletionListener(ShopAdapter adapter, String url, BannerViewHolder holder, int position) {
        this.adapter = adapter;
        this.url = url;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        if (!url.equals(holder.mediaUrl)) return;
        ShopActivity activity = adapter.activity;
        if (activity.bannerList.size() > 1) {
            ShopActivity.scrollBannerTo(activity, position + 1);
        } else {
            holder.videoView.start();
        }
    }
}
