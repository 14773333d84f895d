/*
 * Runs one of several per-screen result handlers, chosen by an action code fixed at construction.
 * Cases 0, 1 and 3 update the screen after a password change, a verification code request or a
 * feedback submission. Every other code, including the 4 set by the nickname constructor, sends a
 * blocking profile update POST with the cached token. That branch then posts a UserInfoLoadTask or
 * PersonalInfoUiRunnable back to the activity. The target, value and payload fields mean different
 * things for each action, so the caller must pair the matching activity type with the code or the
 * cast in run fails.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import com.tormedor.xinfenuser.activity.ChangePasswordActivity;
import com.tormedor.xinfenuser.activity.ChangePhoneActivity;
import com.tormedor.xinfenuser.activity.FeedbackActivity;
import com.tormedor.xinfenuser.activity.PersonalInfoActivity;
import com.tormedor.xinfenuser.bean.UserBean;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public final class ActivityUiTask implements Runnable {

    // Selects which screen callback this task runs.
    public final int action;
    /**
     * Activity that run casts according to action; a type that does not match the action throws
     * ClassCastException.
     */
    public final Object target;
    /**
     * Result code for cases 0, 1 and 3; in the update branch it is the gender, and a negative
     * value leaves gender out of the request.
     */
    public final int value;
    /**
     * Error message for the result cases, or the nickname for the update branch, where null leaves
     * the nickname out of the request.
     */
    public final Object payload;

    /**
     * Action 4 has no case of its own, so it falls into the default profile update branch.
     */
    public ActivityUiTask(PersonalInfoActivity target, String payload, int value) {
        action = 4;
        this.target = target;
        this.payload = payload;
        this.value = value;
    }

    public ActivityUiTask(Object target, int value, int action, Object payload) {
        this.action = action;
        this.target = target;
        this.value = value;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                ChangePasswordActivity passwordActivity = (ChangePasswordActivity) target;
                String errMsg = (String) payload;
                passwordActivity.confirmButton.setEnabled(true);
                passwordActivity.confirmButton.setText("确认修改");
                // Both 0 and 200 count as success; any other code shows the payload message and
                // keeps the screen open with the button usable again.
                if (value != 0 && value != 200) {
                    Toast.makeText(passwordActivity, errMsg, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(passwordActivity, "密码修改成功", Toast.LENGTH_SHORT).show();
                    passwordActivity.finish();
                }
                return;
            }

            case 1: {
                ChangePhoneActivity phoneActivity = (ChangePhoneActivity) target;
                String errMsg = (String) payload;
                // On failure the code button is reset so the user can ask again; 0 or 200 only
                // confirms the send.
                if (value != 0 && value != 200) {
                    Toast.makeText(phoneActivity, errMsg, Toast.LENGTH_SHORT).show();
                    phoneActivity.resetCodeButton();
                } else {
                    Toast.makeText(phoneActivity, "验证码已发送", Toast.LENGTH_SHORT).show();
                }
                return;
            }

            case 3: {
                FeedbackActivity feedbackActivity = (FeedbackActivity) target;
                String errMsg = (String) payload;
                // Unlike cases 0 and 1, only 200 counts as success here; an empty or null payload
                // falls back to a generic failure text.
                if (value == 200) {
                    Toast.makeText(feedbackActivity, "反馈已提交，感谢您的反馈！", Toast.LENGTH_LONG).show();
                    feedbackActivity.finish();
                } else {
                    Toast.makeText(feedbackActivity, TextUtils.isEmpty(errMsg) ? "提交失败" : errMsg, Toast.LENGTH_SHORT).show();
                    feedbackActivity.submitButton.setEnabled(true);
                    feedbackActivity.submitButton.setText("提交反馈");
                }
                return;
            }

            default: {
                // Sends the nickname and/or gender update to the server off the UI thread.
                PersonalInfoActivity infoActivity = (PersonalInfoActivity) target;
                String nickname = (String) payload;
                HttpURLConnection connection = null;
                try {
                    JSONObject body = new JSONObject();
                    if (nickname != null) {
                        body.put("nickname", nickname);
                    }
                    // Gender 0 is still sent; only negative values skip the field.
                    if (value >= 0) {
                        body.put("gender", value);
                    }
                    String token = ObjectUtils.getToken();
                    connection = (HttpURLConnection) new URL("https://api.app.example/api/user/update")
                            .openConnection();
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                    connection.setRequestProperty("Authorization", "Bearer " + token);
                    connection.setConnectTimeout(8000);
                    connection.setReadTimeout(8000);
                    connection.setDoOutput(true);
                    byte[] bytes = body.toString().getBytes("UTF-8");
                    try (OutputStream outputStream = connection.getOutputStream()) {
                        outputStream.write(bytes);
                    }
                    // Non-200 HTTP responses are read from the error stream, so the server's JSON
                    // message can still be parsed and shown.
                    InputStream stream = connection.getResponseCode() == 200 ? connection.getInputStream()
                            : connection.getErrorStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
                    StringBuilder builder = new StringBuilder();
                    while (true) {
                        String line = reader.readLine();
                        if (line == null) {
                            break;
                        }
                        builder.append(line);
                    }
                    reader.close();
                    JSONObject response = new JSONObject(builder.toString());
                    // Success is judged by the code field in the JSON body, not by the HTTP status
                    // alone.
                    if (response.optInt("code") == 200) {
                        JSONObject data = response.optJSONObject("data");
                        UserBean user = ObjectUtils.getCurrentUser();
                        // Only fields present in data overwrite the cached user; the token is
                        // reattached and the user saved before the screen reloads.
                        if (user != null && data != null) {
                            if (data.has("nickname")) {
                                user.setNickname(data.optString("nickname"));
                            }
                            if (data.has("gender")) {
                                user.setGender(data.optInt("gender"));
                            }
                            if (data.has("avatar")) {
                                user.setAvatar(data.optString("avatar"));
                            }
                            user.setToken(ObjectUtils.getToken());
                            ObjectUtils.saveUser(user);
                        }
                        infoActivity.runOnUiThread(new UserInfoLoadTask(infoActivity, 0));
                        return;
                    }
                    // A missing msg field falls back to a default failure text.
                    String message = response.optString("msg", "修改失败");
                    infoActivity.runOnUiThread(new PersonalInfoUiRunnable(infoActivity, message, 1));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    infoActivity.runOnUiThread(new UserInfoLoadTask(infoActivity, 1));
                } finally {
                    // Runs on every path, including both early returns, so the connection is
                    // always released.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                return;
            }
        }
    }
}
