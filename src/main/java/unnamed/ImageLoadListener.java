/*
 * Glide listener for one banner image request. Each callback first compares its own url with
 * holder.loadedUrl, the url the holder is showing now, so a late answer for an item the holder no
 * longer shows leaves the status text alone.
 */
package unnamed;

import android.view.View;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * A banner image load: on success hides the status text, on failure shows failureText. Answers
 * for a url the holder no longer shows are ignored.
 */
public final class ImageLoadListener implements RequestListener<Drawable> {
    public final String url;
    public final BannerViewHolder holder;
    public final String failureText;

    public ImageLoadListener(String url, BannerViewHolder holder, String failureText) {
        this.url = url;
        this.holder = holder;
        this.failureText = failureText;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // A holder that was rebound keeps its new item's status. For example, a failure for url A
        // that arrives after the holder moved to url B is dropped here.
        if (url.equals(holder.loadedUrl)) {
            holder.statusText.setText(failureText);
            holder.statusText.setVisibility(View.VISIBLE);
        }
        // Returning false lets Glide go on with its own failure handling on the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        if (url.equals(holder.loadedUrl)) {
            holder.statusText.setVisibility(View.GONE);
        }
        // False lets Glide still set the drawable on the target; only the status text is changed
        // here.
        return false;
    }
}
