/*
 * Runs when a banner video finishes preparing, and only while the holder still shows its url. The
 * holder then keeps the MediaPlayer and ShopActivity.updateVolumeIcon is called with it. Playback
 * starts only if the pager's current item is this position. Pages off screen stay prepared but are
 * not started here.
 */
package unnamed;

import android.media.MediaPlayer;

import com.tormedor.xinfenuser.activity.ShopActivity;

/**
 * A banner video is ready: keep its player, apply the sound setting, start it if its page shows.
 */
public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final ShopAdapter adapter;
    public final String url;
    public final BannerViewHolder holder;
    public final int position;

    public VideoPreparedListener(ShopAdapter adapter, String url, BannerViewHolder holder, int position) {
        this.adapter = adapter;
        this.url = url;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        if (!url.equals(holder.mediaUrl)) return;
        holder.mediaPlayer = mp;
        ShopActivity activity = adapter.activity;
        activity.updateVolumeIcon(holder);
        if (activity.vpBanner.getCurrentItem() == position) {
            holder.videoView.start();
        }
    }
}
