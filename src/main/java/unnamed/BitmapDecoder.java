/*
 * Produces bitmap resources in one of two modes fixed by the constructor. Mode 0 decodes an
 * ImageDecoder.Source through a header listener built from the requested size and options. Mode 1
 * wraps the bitmap already held by a BitmapHolder with the given pool. handles returns true in
 * both modes, and decode dispatches on mode.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.util.Log;

import java.io.IOException;

public final class BitmapDecoder implements DecoderSpec {
    /**
     * 0 comes only from the no-argument constructor and 1 only from the pool constructor; any
     * value other than 0 takes the wrapping path.
     */
    public final int mode;
    public final BitmapPool bitmapPool;

    @Override
    public final DecodedResource decode(Object input, int width, int height,
        DecodeOptions options) throws IOException {
        switch (mode) {
            case 0: {
                return this.decodeSource((ImageDecoder.Source) input, width, height, options);
            }
            default: {
                BitmapHolder rotator = (BitmapHolder) input;
                // Nothing is decoded here: the holder's existing bitmap is wrapped together with
                // the pool.
                return BitmapResourceFactory.obtain(this.bitmapPool, rotator.getBitmap());
            }
        }
    }

    @Override
    public final boolean handles(Object input, DecodeOptions option) {
        boolean result;
        switch (mode) {
            case 0: {
                ValueChecks.verify(input);
                result = true;
                break;
            }
            default: {
                BitmapHolder rotator = (BitmapHolder) input;
                result = true;
                break;
            }
        }
        return result;
    }

    public BitmapResourceFactory decodeSource(android.graphics.ImageDecoder.Source source, int width, int height, DecodeOptions options) throws IOException {
        ImageDecoder.OnHeaderDecodedListener listener = new TargetSizeListener(width, height, options);
        // decodeBitmap calls the listener with the image header before decoding pixels.
        Bitmap bitmap = ImageDecoder.decodeBitmap(source, listener);
        // Level 2 is Log.VERBOSE, so the decoded versus requested size is logged only when that
        // tag is loggable at verbose.
        if (Log.isLoggable("BitmapImageDecoder", 2)) {
            Log.v("BitmapImageDecoder", "Decoded [" + bitmap.getWidth() + "x" + bitmap.getHeight() + "] for [" + width + "x" + height + "]");
        }
        // The cast holds because mode 0, the only caller path, is set solely by the constructor
        // that creates a ContinuationKeys pool.
        return new BitmapResourceFactory((ContinuationKeys) this.bitmapPool, bitmap);
    }

    public BitmapDecoder() {
        this.mode = 0;
        this.bitmapPool = new ContinuationKeys(15);
    }

    public BitmapDecoder(BitmapPool pool) {
        this.mode = 1;
        this.bitmapPool = pool;
    }

}
