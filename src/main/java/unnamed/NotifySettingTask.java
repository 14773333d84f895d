/*
 * Syncs three notification switches between the server, local storage and NotifySettingActivity in
 * two steps. A type 0 instance fetches the settings as JSON using the stored user id and token. It
 * copies the flags into the activity's fields and storage, then posts a type 1 instance to the
 * activity's mainHandler, whose run only calls refreshSwitches.
 */
package unnamed;

import com.tormedor.xinfenuser.activity.NotifySettingActivity;

import org.json.JSONObject;

/**
 * Type 0 loads the notification settings from the server and stores them;
 * any other type refreshes the settings screen.
 */
public final class NotifySettingTask implements Runnable {

    public final int type;

    public final NotifySettingActivity activity;

    public NotifySettingTask(NotifySettingActivity notifySettingActivity, int i) {
        this.type = i;
        this.activity = notifySettingActivity;
    }

    @Override
    public final void run() {
        // Type 0 posts type 1 through the activity handler, so refreshSwitches runs on that handler's
        // thread.
        switch (this.type) {
            case 0:
                // Any network or JSON exception ends the task silently, and no refresh is posted.
                try {
                    // A missing stored user_id or token becomes an empty string in the query.
                    String s = CompatUtils.httpGet("https://app.example/api/notify/setting?userId="
                            + ObjectUtils.getString(this.activity, "user_id", "")
                            + "&token=" + ObjectUtils.getString(this.activity, "token", ""));
                    JSONObject object = new JSONObject(s);
                    int code = object.optInt("code", -1);
                    // Both 0 and 200 count as success. Any other code, or a missing code read as
                    // -1, leaves the settings unchanged and posts nothing.
                    if (code == 0 || code == 200) {
                        JSONObject data = object.optJSONObject("data");
                        if (data != null) {
                            // Missing keys default to order notifications on and voice and vibrate
                            // off.
                            this.activity.orderNotifyOn = data.optBoolean("orderNotify", true);
                            this.activity.voiceNotifyOn = data.optBoolean("voiceNotify", false);
                            this.activity.vibrateNotifyOn = data.optBoolean("vibrateNotify", false);
                            ObjectUtils.putBoolean(this.activity, "notify_order", this.activity.orderNotifyOn);
                            ObjectUtils.putBoolean(this.activity, "notify_voice", this.activity.voiceNotifyOn);
                            ObjectUtils.putBoolean(this.activity, "notify_vibrate", this.activity.vibrateNotifyOn);
                            // Posted only after the fields are set, so the refresh reads the new
                            // values.
                            this.activity.mainHandler.post(new NotifySettingTask(this.activity, 1));
                        }
                    }
                } catch (Exception e) {}
                return;
            default:
                this.activity.refreshSwitches();
                return;
        }
    }
}
