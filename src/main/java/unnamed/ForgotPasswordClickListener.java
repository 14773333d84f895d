/*
 * Click handler for the forgot-password screen: 0 back, 1 send the SMS code (starts the
 * countdown), 2 reset the password with the code, 3 back to the login screen.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.tormedor.xinfenuser.activity.ForgotPasswordActivity;
import com.tormedor.xinfenuser.net.NetCallback;
import com.tormedor.xinfenuser.net.RetrofitClient;

/**
 * The kind given at construction picks the branch in onClick. Each branch reads and writes the
 * activity's input fields, buttons and timer directly, and the network replies arrive through
 * anonymous NetCallback instances that close over the same activity.
 */
public final class ForgotPasswordClickListener implements View.OnClickListener {
    public final int kind;
    public final ForgotPasswordActivity activity;

    public ForgotPasswordClickListener(ForgotPasswordActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ForgotPasswordActivity act = this.activity;
        switch (kind) {
            case 1: {
                String phone = act.phoneInput.getText().toString().trim();
                // Only the length is checked, so any trimmed input of 11 characters passes, even
                // one that is not all digits.
                if (phone.length() != 11) {
                    Toast.makeText(act, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The button is disabled before the request so repeated taps cannot send several
                // codes. Only a failure re-enables it here; on success it stays off and a
                // MultiCountDownTimer of kind 1 is started.
                act.sendCodeButton.setEnabled(false);
                // The reply's data is the code itself as a String; if it is null or empty, the
                // user must type the code.
                RetrofitClient.getApi().sendSms(phone, "reset").enqueue(new NetCallback<String>() {
                    @Override
                    public void onSuccess(String code) {
                        // A code in the reply (test backend) is filled in.
                        if (code != null && !code.isEmpty()) {
                            act.codeInput.setText(code);
                        }
                        Toast.makeText(act, "验证码已发送", Toast.LENGTH_SHORT).show();
                        act.countDownTimer = new MultiCountDownTimer(act, 1);
                        act.countDownTimer.start();
                    }

                    @Override
                    public void onFailed(String message) {
                        act.sendCodeButton.setEnabled(true);
                        Toast.makeText(act, message, Toast.LENGTH_SHORT).show();
                    }
                });
                return;
            }
            case 2: {
                String phone = act.phoneInput.getText().toString().trim();
                String code = act.codeInput.getText().toString().trim();
                String password = act.newPasswordInput.getText().toString().trim();
                String confirm = act.confirmPasswordInput.getText().toString().trim();
                // The field checks are shared with the register screen, and this branch shows no
                // message of its own when formValid returns false.
                if (!RegisterClickListener.formValid(act, phone, code, password, confirm)) {
                    return;
                }
                // The button stays disabled while the reset request runs. A failure re-enables it
                // so the user can retry, and a success closes the screen.
                act.confirmButton.setEnabled(false);
                RetrofitClient.getApi().resetPassword(phone, code, password).enqueue(new NetCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        Toast.makeText(act, "密码已重置，请登录", Toast.LENGTH_SHORT).show();
                        act.finish();
                    }

                    @Override
                    public void onFailed(String message) {
                        act.confirmButton.setEnabled(true);
                        Toast.makeText(act, message, Toast.LENGTH_SHORT).show();
                    }
                });
                return;
            }
            // Kinds 0 and 3, and any unrecognized kind, only finish the activity.
            default:
                // 0 back and 3 back to login: the screen is opened from the login screen.
                act.finish();
        }
    }
}
