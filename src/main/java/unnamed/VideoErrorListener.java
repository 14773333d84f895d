/*
 * Shows a failure message on a banner page whose video errored, but only while the holder still
 * shows that url, because the holder may have moved on to another item. Returning true marks the
 * error handled, so MediaPlayer does not then call the completion listener.
 */
package unnamed;

import android.view.View;
import android.media.MediaPlayer;

/**
 * A banner video failed: show the failure text; the error is handled here.
 */
public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public final ShopAdapter adapter;
    public final String url;
    public final BannerViewHolder holder;
    public final int position;

    public VideoErrorListener(ShopAdapter adapter, String url, BannerViewHolder holder, int position) {
        this.adapter = adapter;
        this.url = url;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        if (url.equals(holder.mediaUrl)) {
            holder.statusText.setText("视频加载失败");
            holder.statusText.setVisibility(View.VISIBLE);
        }
        return true;
    }
}
