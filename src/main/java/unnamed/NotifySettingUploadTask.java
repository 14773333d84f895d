package unnamed;

import com.tormedor.xinfenuser.activity.NotifySettingActivity;

import org.json.JSONObject;

/**
 * Worker that sends one changed switch ("orderNotify", "voiceNotify" or "vibrateNotify") to the
 * server, with the same user id and token as NotifySettingTask's load. Failures are ignored: the
 * local value is already saved.
 */
public final class NotifySettingUploadTask implements Runnable {
    public final NotifySettingActivity activity;
    public final String type;
    public final boolean on;

    public NotifySettingUploadTask(NotifySettingActivity activity, String type, boolean on) {
        this.activity = activity;
        this.type = type;
        this.on = on;
    }

    @Override
    public final void run() {
        try {
            JSONObject body = new JSONObject();
            body.put("userId", ObjectUtils.getString(activity, "user_id", ""));
            body.put("token", ObjectUtils.getString(activity, "token", ""));
            body.put(type, on);
            CompatUtils.postJson("https://app.example/api/notify/setting", body.toString());
        } catch (Exception e) {}
    }
}
