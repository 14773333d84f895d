package unnamed;

import android.content.Context;

/** Interface for implementing transformations to images. */
public interface ImageTransformer extends CacheKey {
  /**
   * outWidth and outHeight give the size the result is transformed for.
   */
  BitmapResource transform(Context context, BitmapResource input, int outWidth, int outHeight);
}
