/*
 * Click handler for the register screen: 0 back, 1 send the SMS code, 2 register, 3 back to the
 * login screen. Replies go to RegisterCallback (0 code sent, 1 registered).
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.tormedor.xinfenuser.activity.RegisterActivity;
import com.tormedor.xinfenuser.net.RetrofitClient;

public final class RegisterClickListener implements View.OnClickListener {
    public final int kind;
    public final RegisterActivity activity;

    public RegisterClickListener(RegisterActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        RegisterActivity act = this.activity;
        switch (kind) {
            case 1: {
                String phone = act.phoneInput.getText().toString().trim();
                if (phone.length() != 11) {
                    Toast.makeText(act, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                RetrofitClient.getApi().sendSms(phone, "register").enqueue(new RegisterCallback(act, 0));
                return;
            }
            case 2: {
                String phone = act.phoneInput.getText().toString().trim();
                String code = act.codeInput.getText().toString().trim();
                String password = act.passwordInput.getText().toString().trim();
                String confirm = act.confirmPasswordInput.getText().toString().trim();
                if (phone.length() != 11) {
                    Toast.makeText(act, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (code.isEmpty()) {
                    Toast.makeText(act, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (password.length() < 6 || password.length() > 20) {
                    Toast.makeText(act, "密码长度6-20位", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!password.equals(confirm)) {
                    Toast.makeText(act, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                    return;
                }
                act.registerButton.setEnabled(false);
                act.registerButton.setText("注册中...");
                RetrofitClient.getApi().register(phone, password, code).enqueue(new RegisterCallback(act, 1));
                return;
            }
            default:
                // 0 back and 3 back to login: the register screen is opened from the login screen.
                act.finish();
        }
    }
}
