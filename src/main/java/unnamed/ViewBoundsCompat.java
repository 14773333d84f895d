/*
 * Sends view bound updates to an implementation chosen once, at class load, by platform version:
 * API 29 and above gets ViewBoundsImplApi29. Class loading also creates two PropertyCompat
 * descriptors.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

public abstract class ViewBoundsCompat {

    public static ViewBoundsImpl impl;
    public static final PropertyCompat translationAlphaProperty;

    public static void setViewBounds(View view, int left, int top, int right, int bottom) {
        impl.setLeftTopRightBottom(view, left, top, right, bottom);
    }

    static {
        if (Build.VERSION.SDK_INT >= 29) {
            impl = new ViewBoundsImplApi29();
        } else {
            impl = new ViewBoundsImpl();
        }
        translationAlphaProperty = new PropertyCompat(Float.class, "translationAlpha", 15);
        new PropertyCompat(Rect.class, "clipBounds", 16);
    }
}
