/*
 * Hides the cover image and status text once the first video frame renders, so the cover stays up
 * until real frames arrive. Other info codes and holders now showing another url are ignored, and
 * it returns false.
 */
package unnamed;

import android.view.View;
import android.media.MediaPlayer;

/**
 * A banner video started rendering: hide its cover and status text.
 */
public final class VideoInfoListener implements MediaPlayer.OnInfoListener {
    public final String url;
    public final BannerViewHolder holder;

    public VideoInfoListener(String url, BannerViewHolder holder) {
        this.url = url;
        this.holder = holder;
    }

    @Override
    public final boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (url.equals(holder.mediaUrl) && what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            holder.imageView.setVisibility(View.GONE);
            holder.statusText.setVisibility(View.GONE);
        }
        return false;
    }
}
