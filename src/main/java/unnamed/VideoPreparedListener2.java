package unnamed;

import android.media.MediaPlayer;
import android.view.View;

/** Plays a prepared banner video and hides the placeholder image over it. */
public final class VideoPreparedListener2 implements MediaPlayer.OnPreparedListener {
    public final BannerViewHolder2 holder;

    public VideoPreparedListener2(BannerViewHolder2 holder) {
        this.holder = holder;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // A player replaced meanwhile is not started.
        if (holder.player != mp) return;
        mp.start();
        holder.imageView.setVisibility(View.GONE);
    }
}
