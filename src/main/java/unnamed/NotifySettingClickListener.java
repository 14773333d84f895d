/*
 * Routes clicks on the notification settings screen by kind. A switch click flips the activity's
 * flag, redraws the switches from it, then passes the new value to saveNotifySetting under that
 * switch's key.
 */
package unnamed;

import android.view.View;

import com.tormedor.xinfenuser.activity.NotifySettingActivity;

/**
 * Notification settings clicks: 0 back; 1, 2, 3 flip the order, voice and vibrate switch, then
 * save it locally and to the server.
 */
public final class NotifySettingClickListener implements View.OnClickListener {
    public final int kind;
    public final NotifySettingActivity activity;

    public NotifySettingClickListener(NotifySettingActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        NotifySettingActivity act = this.activity;
        // Any kind other than 0, 1 or 2 falls to the vibrate branch, so an unexpected kind still
        // toggles vibration.
        switch (kind) {
            case 0:
                act.finish();
                return;
            case 1:
                act.orderNotifyOn = !act.orderNotifyOn;
                // Redrawing before saving shows the new state at once, whatever the save does.
                act.refreshSwitches();
                act.saveNotifySetting("orderNotify", act.orderNotifyOn);
                return;
            case 2:
                act.voiceNotifyOn = !act.voiceNotifyOn;
                act.refreshSwitches();
                act.saveNotifySetting("voiceNotify", act.voiceNotifyOn);
                return;
            default:
                act.vibrateNotifyOn = !act.vibrateNotifyOn;
                act.refreshSwitches();
                act.saveNotifySetting("vibrateNotify", act.vibrateNotifyOn);
        }
    }
}
