/*
 * Ties a banner video's player to its TextureView surface. When the surface becomes available,
 * BannerAdapter.startVideo receives the holder, a new Surface wrapping it and the url. When the
 * surface is destroyed, the holder's player is released.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

/** Starts a banner video once its surface is ready, and frees the player when it goes away. */
public final class VideoSurfaceListener implements TextureView.SurfaceTextureListener {
    public final BannerAdapter adapter;
    public final BannerViewHolder2 holder;
    public final String url;

    public VideoSurfaceListener(BannerAdapter adapter, BannerViewHolder2 holder, String url) {
        this.adapter = adapter;
        this.holder = holder;
        this.url = url;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        adapter.startVideo(holder, new Surface(surface), url);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true tells TextureView that it may free the SurfaceTexture now.
        BannerAdapter.releasePlayer(holder);
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
