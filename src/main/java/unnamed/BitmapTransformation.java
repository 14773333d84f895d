/*
 * Adapts Glide's resource-based transform to a bitmap-in, bitmap-out hook that subclasses supply.
 * transform checks the requested size and replaces Target.SIZE_ORIGINAL with the source bitmap's
 * own dimensions. It then calls transformBitmap with the app-wide BitmapPool and wraps any new
 * bitmap in a pooled BitmapResource.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.util.Util;

public abstract class BitmapTransformation implements ImageTransformer {
    /**
     * Receives concrete sizes, already resolved from SIZE_ORIGINAL. Returning the input bitmap
     * signals that nothing changed.
     */
    public abstract Bitmap transformBitmap(BitmapPool bitmapPool, Bitmap bitmap, int i, int i2);

    @Override
    public final Resource transform(Context context, Resource resource, int i, int i2) {
        // Each dimension must be positive or Integer.MIN_VALUE (Target.SIZE_ORIGINAL); a width of
        // 0, for example, reaches the exception below.
        if (Util.isValidDimensions(i, i2)) {
            BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
            Bitmap bitmap = (Bitmap) resource.get();
            // Example: a request of MIN_VALUE x 100 on a 640x480 bitmap calls transformBitmap with
            // 640x100.
            if (i == Integer.MIN_VALUE) {
                i = bitmap.getWidth();
            }
            if (i2 == Integer.MIN_VALUE) {
                i2 = bitmap.getHeight();
            }
            Bitmap transformed = transformBitmap(bitmapPool, bitmap, i, i2);
            // Handing back the original resource avoids wrapping the source bitmap a second time.
            if (bitmap.equals(transformed)) {
                return resource;
            }
            return BitmapResource.obtain(transformed, bitmapPool);
        }
        StringBuilder stringBuilder = new StringBuilder("Cannot apply transformation on width: ");
        stringBuilder.append(i);
        stringBuilder.append(" or height: ");
        stringBuilder.append(i2);
        stringBuilder.append(" less than or equal to zero and not Target.SIZE_ORIGINAL");
        throw new IllegalArgumentException(stringBuilder.toString());
    }
}
