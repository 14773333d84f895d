/*
 * Handles taps on the change-password screen: action 0 closes the activity, and any other action
 * submits the form. Submitting trims the three inputs and checks them in order: old password
 * present, new password present, length 6 to 20, confirmation matches, new differs from old. The
 * first failing check shows a toast and stops. When all checks pass, the confirm button is
 * disabled and relabelled, and the change runs on a new thread with both passwords.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.tormedor.xinfenuser.activity.ChangePasswordActivity;

public final class ChangePasswordClickListener implements View.OnClickListener {
    public final int action;
    public final ChangePasswordActivity activity;

    public ChangePasswordClickListener(ChangePasswordActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                activity.finish();
                break;
            }
            default: {
                String oldPassword = TextFormatter.trimmedText(activity.oldPasswordInput);
                String newPassword = TextFormatter.trimmedText(activity.newPasswordInput);
                String confirmPassword = TextFormatter.trimmedText(activity.confirmPasswordInput);
                if (oldPassword.isEmpty()) {
                    Toast.makeText(activity, "请输入原密码", Toast.LENGTH_SHORT).show();
                    break;
                }

                if (newPassword.isEmpty()) {
                    Toast.makeText(activity, "请输入新密码", Toast.LENGTH_SHORT).show();
                    break;
                }

                // The length limits are inclusive, so 6 and 20 characters pass, while 5 or 21 skip
                // to the length toast below.
                if (newPassword.length() >= 6 && newPassword.length() <= 20) {
                    if (!newPassword.equals(confirmPassword)) {
                        Toast.makeText(activity, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                        break;
                    }

                    if (oldPassword.equals(newPassword)) {
                        Toast.makeText(activity, "新密码不能与原密码相同", Toast.LENGTH_SHORT).show();
                        break;
                    }

                    // The button is disabled before the thread starts so repeated taps cannot
                    // launch a second submission while it runs.
                    activity.confirmButton.setEnabled(false);
                    activity.confirmButton.setText("提交中...");
                    (new Thread(new BackgroundTaskRunnable(activity, oldPassword, newPassword, 0))).start();
                    break;
                }

                // Reached only when the new password's length is out of range, because every other
                // path breaks earlier.
                Toast.makeText(activity, "密码长度6-20位", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
