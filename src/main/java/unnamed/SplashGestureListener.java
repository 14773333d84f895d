/*
 * Turns an upward fling on the splash screen into the post-splash navigation.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.tormedor.xinfenuser.activity.SplashActivity;

/** 闪屏页上滑跳转 */
public final class SplashGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final SplashActivity activity;

    public SplashGestureListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true for onDown lets the detector keep following the gesture and report the
        // fling.
        return true;
    }

    /**
     * A fling counts only when it ends more than 100 px above its start and moves upward; for
     * example, 600 to 450 gives 150. A null e1 is ignored.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // 上滑：终点在起点上方
        if (e1 != null && e1.getY() - e2.getY() > 100 && velocityY < 0) {
            activity.navigateAfterSplash();
            return true;
        }
        return false;
    }
}
