/*
 * Toggles a banner page's video on each tap. A playing video pauses, and any other state starts
 * it.
 */
package unnamed;

import android.view.View;

/**
 * A tap on a banner video page (kind 1) pauses or resumes it.
 */
public final class BannerClickListener implements View.OnClickListener {
    public final ShopAdapter adapter;
    public final int position;
    public final int kind;
    public final BannerViewHolder holder;

    public BannerClickListener(ShopAdapter adapter, int position, int kind, BannerViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // The player's current state picks the action, so repeated taps alternate between pause
        // and start.
        if (holder.videoView.isPlaying()) {
            holder.videoView.pause();
        } else {
            holder.videoView.start();
        }
    }
}
