/*
 * Holds a view and motion settings read from its theme for back-gesture animations, and tracks the
 * back event in progress. cancelBackProgress hands back the stored event and clears it, logging a
 * warning when none was stored.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.tormedor.xinfenuser.R;

public abstract class BackHelper {
    public BackProgressEvent backProgress;
    public final int briefDuration;
    public final TimeInterpolator interpolator;
    public final int mediumDuration;
    public final int shortDuration;
    public final View view;

    /**
     * Returns the stored event, or null if there is none, and always clears the field, so a second
     * cancel in a row returns null.
     */
    public final BackProgressEvent cancelBackProgress() {
        BackProgressEvent eventOrNull = backProgress;
        if (backProgress == null) {
            Log.w("MaterialBackHelper", "Must call startBackProgress() and updateBackProgress() before cancelBackProgress()");
        }
        backProgress = null;
        return eventOrNull;
    }

    public BackHelper(View view) {
        this.view = view;
        Context context = view.getContext();
        // Each value comes from a theme attribute, with the passed fallbacks: a decelerate cubic
        // curve, then 300, 150 and 100 for the three durations.
        this.interpolator = Curve.resolveInterpolator(context, R.attr.motionEasingStandardDecelerateInterpolator, InterpolatorFactory.createCubicBezier(0.0f, 0.0f, 0.0f, 1.0f));
        this.mediumDuration = Curve.resolveDuration(context, R.attr.motionDurationMedium2, 300);
        this.shortDuration = Curve.resolveDuration(context, R.attr.motionDurationShort3, 150);
        this.briefDuration = Curve.resolveDuration(context, R.attr.motionDurationShort2, 100);
    }
}
