/*
 * Holds per-device memory sizing settings: a bitmap scale, the system ActivityManager, and a
 * CallbackAdapter built from the display metrics.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

public final class MemoryConfig {
    public static final int DEFAULT_BITMAP_SCALE;
    public float bitmapScale = DEFAULT_BITMAP_SCALE;
    public final Context context;

    public final ActivityManager activityManager;

    public final CallbackAdapter sizeCalculator;

    public MemoryConfig(Context context) {
        this.context = context;
        this.activityManager = (ActivityManager) context.getSystemService("activity");
        this.sizeCalculator = new CallbackAdapter(12, context.getResources().getDisplayMetrics());
        // On API 26 and later, low-RAM devices get scale 0; otherwise the default applies, which
        // is 4 below API 26 and 1 from API 26 on.
        if (Build.VERSION.SDK_INT >= 26 && this.activityManager.isLowRamDevice()) {
            this.bitmapScale = 0.0f;
        }
    }

    static {
        DEFAULT_BITMAP_SCALE = Build.VERSION.SDK_INT < 26 ? 4 : 1;
    }
}
