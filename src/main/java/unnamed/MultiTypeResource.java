/*
 * Wraps one value of several kinds as a Resource. type alone decides the cast used in getSize,
 * getResourceClass, get and recycle, and type 3 is handled exactly like the bitmap default. A type
 * that doesn't match the stored value fails with ClassCastException.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;

// type 0: animated drawable, 1: byte array, 2: file, anything else: bitmap
public final class MultiTypeResource implements Resource {
    public final int type;
    public final Object value;

    public MultiTypeResource(int type, Object value) {
        this.type = type;
        this.value = value;
    }

    /**
     * Unlike the two-argument constructor, this constructor and the File one reject a null value
     * through checkNotNull.
     */
    public MultiTypeResource(byte[] bytes) {
        this.type = 1;
        ImageUrlHelper.checkNotNull(bytes, "Argument must not be null");
        this.value = bytes;
    }

    public MultiTypeResource(File file) {
        this.type = 2;
        ImageUrlHelper.checkNotNull(file, "Argument must not be null");
        this.value = file;
    }

    @Override
    public int getSize() {
        switch (this.type) {
            case 3: {
                return ImageUrlHelper.getBitmapByteSize((Bitmap)this.value);
            }
            case 2: {
                // A file counts as size 1, whatever its length on disk.
                return 1;
            }
            case 0: {
                AnimatedImageDrawable drawable = (AnimatedImageDrawable)this.value;
                int w = drawable.getIntrinsicWidth();
                int h = drawable.getIntrinsicHeight();
                // Sized as twice one ARGB_8888 frame at the intrinsic size. For 100x50 that is
                // getBytesPerPixel(ARGB_8888) * 5000 * 2.
                return ImageUrlHelper.getBytesPerPixel(Bitmap.Config.ARGB_8888) * w * h * 2;
            }
            case 1: {
                return ((byte[])this.value).length;
            }
            default: {
                return ImageUrlHelper.getBitmapByteSize((Bitmap)this.value);
            }
        }
    }

    @Override
    public Class getResourceClass() {
        switch (this.type) {
            case 3: {
                return Bitmap.class;
            }
            case 2: {
                // Returns the value's runtime class rather than File.class, so a File subclass
                // reports its own class.
                return ((File)this.value).getClass();
            }
            case 0: {
                return Drawable.class;
            }
            case 1: {
                return byte[].class;
            }
            default: {
                return Bitmap.class;
            }
        }
    }

    @Override
    public Object get() {
        switch (this.type) {
            case 3: {
                return (Bitmap)this.value;
            }
            case 2: {
                return (File)this.value;
            }
            case 0: {
                return (AnimatedImageDrawable)this.value;
            }
            case 1: {
                return (byte[])this.value;
            }
            default: {
                return (Bitmap)this.value;
            }
        }
    }

    @Override
    public void recycle() {
        switch (this.type) {
            // Only an animated drawable releases anything: it is stopped and its animation
            // callbacks are cleared. Every other type returns without doing any work.
            case 0: {
                AnimatedImageDrawable drawable = (AnimatedImageDrawable)this.value;
                drawable.stop();
                drawable.clearAnimationCallbacks();
                return;
            }
            case 2: 
            case 3: {
                return;
            }
            case 1: {
                return;
            }
            default: {
                return;
            }
        }
    }
}
