/*
 * Holds the views and playback state of one shop banner page. The page is shown as an image or a
 * cropped video, with a sound button, a status line, the media URLs and the page's player.
 */
package unnamed;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormedor.xinfenuser.widget.CropVideoView;

/**
 * One shop banner page (image or video).
 */
public final class BannerViewHolder extends RecyclerView.ViewHolder {
    public CropVideoView videoView;
    public ImageView imageView;
    public ImageView soundButton;
    public TextView statusText;
    public String mediaUrl;
    public String loadedUrl;
    public Object pendingTarget;
    public MediaPlayer mediaPlayer;

    public BannerViewHolder(View itemView) {
        super(itemView);
    }
}
