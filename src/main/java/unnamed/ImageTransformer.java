/*
 * Contract for bitmap transformations that also serve as cache keys; transform receives the input
 * resource plus target width and height.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;

/** Interface for implementing transformations to images. */
public interface ImageTransformer extends CacheKey {
  Resource<Bitmap> transform(Context context, Resource<Bitmap> input, int outWidth, int outHeight);
}
