/*
 * Scales a bitmap uniformly until it covers the requested size and crops the overflow equally from
 * both sides of the longer axis. The result is drawn into a bitmap taken from the pool. All
 * instances compare equal and share one hash and one disk-cache key, so cached results are reused
 * across instances.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.security.MessageDigest;

public final class CenterCropTransformation extends BitmapTransformationBase {
    public static final byte[] idBytes =
            "com.bumptech.glide.load.resource.bitmap.CenterCrop".getBytes(CacheKey.CHARSET);

    @Override
    public final Bitmap transformBitmap(
            BitmapCache pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform.getWidth() == outWidth && toTransform.getHeight() == outHeight) {
            return toTransform;
        }
        Matrix matrix = new Matrix();
        // Cross-multiplying compares aspect ratios without division: a 100x50 source into 50x50
        // gives 5000 > 2500, so the source is relatively wider.
        int scaledWidth = toTransform.getWidth() * outHeight;
        int scaledHeight = toTransform.getHeight() * outWidth;
        float dx = 0.0F;
        float scale;
        float dy;
        // Scale to fill the target and center the overflowing axis.
        if (scaledWidth > scaledHeight) {
            scale = (float) outHeight / toTransform.getHeight();
            // In that example scale is 1 and dx is (50 - 100) * 0.5 = -25, which shifts the image
            // left so 25 pixels are cut from each side.
            dx = (outWidth - toTransform.getWidth() * scale) * 0.5F;
            dy = 0.0F;
        } else {
            scale = (float) outWidth / toTransform.getWidth();
            dy = (outHeight - toTransform.getHeight() * scale) * 0.5F;
        }
        matrix.setScale(scale, scale);
        matrix.postTranslate((int) (dx + 0.5F), (int) (dy + 0.5F));
        Bitmap result = pool.getBitmap(outWidth, outHeight,
                toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888);
        result.setHasAlpha(toTransform.hasAlpha());
        BitmapTransformUtil.applyMatrix(toTransform, result, matrix);
        return result;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof CenterCropTransformation;
    }

    @Override
    public final int hashCode() {
        return -599754482;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(idBytes);
    }
}
