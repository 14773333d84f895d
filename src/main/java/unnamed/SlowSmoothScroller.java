/*
 * Scrolls smoothly at 100 ms per inch: time per pixel is 100 divided by densityDpi, so at 480 dpi
 * each pixel takes about 0.21 ms.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class SlowSmoothScroller extends LinearSmoothScroller {
    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return 100.0f / ((float) displayMetrics.densityDpi);
    }

    public SlowSmoothScroller(Context context) {
        super(context);
    }
}
