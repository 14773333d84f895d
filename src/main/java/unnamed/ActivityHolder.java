package unnamed;

import android.app.Activity;

/**
 * Carries an activity to code that runs later, such as a result posted to the UI thread.
 */
public final class ActivityHolder {
    public final Activity activity;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }
}
