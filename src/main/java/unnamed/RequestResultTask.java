/*
 * Applies a finished request's result to the UI: kind 0 completes a phone-number change and kind 1
 * completes an avatar upload, fixed by the constructor that built the task. A code of 0 or 200
 * counts as success. On success the new value is written to the "user_sp" preferences held in
 * ObjectUtils.prefs; on failure a message is shown in a short toast.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.tormedor.xinfenuser.activity.BaseActivity;
import com.tormedor.xinfenuser.activity.ChangePhoneActivity;
import com.tormedor.xinfenuser.activity.SettingsActivity;

import org.json.JSONObject;

/** 根据请求结果恢复 UI 并更新本地状态。 */
public final class RequestResultTask implements Runnable {

    public final int kind;

    public final BaseActivity activity;


    public final int code;


    public final String message;


    public final Object payload;


    /**
     * For kind 0, message holds the new phone number and payload holds the error text shown on
     * failure.
     */
    public RequestResultTask(ChangePhoneActivity activity, int code, String newPhone, String errorMessage) {        this.kind = 0;

        this.activity = activity;

        this.code = code;

        this.message = newPhone;

        this.payload = errorMessage;
    }


    /**
     * For kind 1, payload holds the response JSON and message holds the text shown on failure.
     */
    public RequestResultTask(
            SettingsActivity activity, int code, JSONObject data, String message) {
        this.kind = 1;

        this.activity = activity;

        this.code = code;

        this.payload = data;

        this.message = message;
    }

    @Override
    public void run() {

        int i = kind;
        String msg = message;
        Object obj = payload;
        int code = this.code;
        BaseActivity activity = this.activity;

        switch (i) {
            case 0:
                ChangePhoneActivity act = (ChangePhoneActivity) activity;
                String errorMessage = (String) obj;
                // The confirm button is re-enabled and relabelled before the code is checked, so
                // the user can retry after a failure.
                act.confirmButton.setEnabled(true);
                act.confirmButton.setText("确认修改");
                if (code == 0 || code == 200) {
                    // ObjectUtils.prefs is created on first use from the "user_sp" preferences in mode 0
                    // (private).
                    if (ObjectUtils.prefs == null) {
                        ObjectUtils.prefs = act.getSharedPreferences("user_sp", 0);
                    }
                    ObjectUtils.prefs.edit().putString("user_phone", msg).apply();
                    Toast.makeText(act, "手机号修改成功", Toast.LENGTH_SHORT).show();
                    // The screen closes only on success.
                    act.finish();
                } else {
                    Toast.makeText(act, errorMessage, Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                SettingsActivity act2 = (SettingsActivity) activity;
                JSONObject json = (JSONObject) obj;
                int INITIAL_STATE = SettingsActivity.INITIAL_STATE;
                if (code == 0 || code == 200) {
                    // The avatar URL is the response's "data" string; if the key is missing, an
                    // empty string is stored.
                    String avatarUrl = json.optString("data", "");
                    if (ObjectUtils.prefs == null) {
                        ObjectUtils.prefs = act2.getSharedPreferences("user_sp", 0);
                    }
                    ObjectUtils.prefs.edit().putString("avatar_url", avatarUrl).apply();
                    Toast.makeText(act2, "头像上传成功", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(act2, msg, Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
