/*
 * Click handler for the register screen: 0 back, 1 send the SMS code, 2 register, 3 back to the
 * login screen. Replies go to RegisterCallback (0 code sent, 1 registered).
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.tormedor.xinfenuser.activity.RegisterActivity;
import com.tormedor.xinfenuser.net.RetrofitClient;

public final class RegisterClickListener implements View.OnClickListener {
    /**
     * Selects the action, and 0, 3 or any other value finishes the screen.
     */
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
                // Only the length is checked here, so any 11 characters pass, digits or not.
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
                // formValid has already shown its toast when it returns false, so this only stops.
                if (!formValid(act, phone, code, password, confirm)) {
                    return;
                }
                // Disabled before the request, so repeat taps cannot queue a second registration
                // while it is pending.
                act.registerButton.setEnabled(false);
                act.registerButton.setText("注册中...");
                // The arguments go as phone, password, code, which differs from the form's phone,
                // code, password order.
                RetrofitClient.getApi().register(phone, password, code).enqueue(new RegisterCallback(act, 1));
                return;
            }
            default:
                // 0 back and 3 back to login: the register screen is opened from the login screen.
                act.finish();
        }
    }

    /** 手机号、验证码、两次密码的校验（注册与找回密码共用），不通过时提示并返回 false */
    public static boolean formValid(Context context, String phone, String code, String password, String confirm) {
        // The checks stop at the first failure, so only one message shows.
        String error = null;
        if (phone.length() != 11) {
            error = "请输入正确的手机号";
        } else if (code.isEmpty()) {
            error = "请输入验证码";
        } else if (password.length() < 6 || password.length() > 20) {
            error = "密码长度6-20位";
        } else if (!password.equals(confirm)) {
            error = "两次输入的密码不一致";
        }
        if (error != null) {
            Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
        }
        // True only when no check set an error.
        return error == null;
    }
}
