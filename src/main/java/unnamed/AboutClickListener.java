/*
 * Click handler for the About screen. The kind code fixed at construction chooses the action, so
 * one class serves more than one button.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.tormedor.xinfenuser.activity.AboutActivity;

public final class AboutClickListener implements View.OnClickListener {
    public final int kind;
    public final AboutActivity activity;

    public AboutClickListener(AboutActivity aboutActivity, int kind) {
        this.kind = kind;
        this.activity = aboutActivity;
    }

    /**
     * Kind 0 closes the About screen. Any other kind passes the activity to
     * CompatUtils.checkForUpdate (check for updates).
     */
    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        // Both branches take the screen as a plain Activity. No kind is rejected, because any
        // value other than 0 falls to the update check.
        Activity activity = this.activity;
        switch (kind) {
            case 0:
                activity.finish();
                return;
            default:
                CompatUtils.checkForUpdate(activity);
                return;
        }
    }
}
