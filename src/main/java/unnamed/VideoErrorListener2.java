/*
 * On a playback error, the holder's player is released through BannerAdapter.releasePlayer. The
 * image view is then shown again with the default banner picture. Unlike the pager's error
 * listener, there is no url check here. Returning true means MediaPlayer treats the error as
 * handled and skips the completion callback.
 */
package unnamed;

import android.media.MediaPlayer;
import android.view.View;

import com.tormedor.xinfenuser.R;

/** A banner video that fails is released and its page shows the default banner image. */
public final class VideoErrorListener2 implements MediaPlayer.OnErrorListener {
    public final BannerAdapter adapter;
    public final BannerViewHolder2 holder;
    public final String url;

    public VideoErrorListener2(BannerAdapter adapter, BannerViewHolder2 holder, String url) {
        this.adapter = adapter;
        this.holder = holder;
        this.url = url;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        BannerAdapter.releasePlayer(holder);
        holder.imageView.setVisibility(View.VISIBLE);
        holder.imageView.setImageResource(R.mipmap.default_banner);
        return true;
    }
}
