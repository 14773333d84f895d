package unnamed;

import android.media.MediaPlayer;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;

/** One home banner page: the image, the video surface and the player bound to it. */
public final class BannerViewHolder2 extends BaseViewHolder {
    public ImageView imageView;
    public TextureView videoView;
    public MediaPlayer player;

    public BannerViewHolder2(View itemView) {
        super(itemView);
    }
}
