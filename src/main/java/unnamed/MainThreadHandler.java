/*
 * Class loading sets DEFAULT_VALUE to 0 and creates a main-looper Handler backed by a
 * HandlerCallback.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.LinearInterpolator;

public abstract class MainThreadHandler extends Object {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        new Handler(Looper.getMainLooper(), new HandlerCallback(0));
    }
}
