/*
 * Bitmap pool contract: fetch bitmaps by size and config in plain or dirty form, return them with
 * put, and trim or clear memory.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapStore {
    Bitmap get(int width, int height, Bitmap.Config config);
    Bitmap getDirty(int width, int height, Bitmap.Config config);
    void put(Bitmap bitmap);
    void trimMemory(int level);
    void clearMemory();
}
