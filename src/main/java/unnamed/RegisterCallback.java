/*
 * Serves both network calls of the registration screen, chosen by mode: 0 handles sending the
 * verification code, and any other value handles the registration request. Results are reported
 * through toasts, and the register button is restored before any registration outcome is shown.
 */
package unnamed;

import android.widget.Toast;

import com.tormedor.xinfenuser.activity.RegisterActivity;
import com.tormedor.xinfenuser.bean.UserBean;
import com.tormedor.xinfenuser.net.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RegisterCallback implements Callback {
    public final int mode;
    public final RegisterActivity activity;

    public RegisterCallback(RegisterActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        int i = this.mode;
        RegisterActivity activity = this.activity;
        switch (i) {
            case 0: {
                if (response.body() != null && ((BaseResponse) response.body()).isSuccess()) {
                    String code = (String) ((BaseResponse) response.body()).getData();
                    // A missing or empty code only confirms the send. A returned code is also
                    // shown in a long toast and filled into the input.
                    if (code == null || code.isEmpty()) {
                        Toast.makeText(activity, "验证码已发送", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, "验证码已发送：" + code, Toast.LENGTH_LONG).show();
                        activity.codeInput.setText(code);
                    }
                    // Only a successful send disables the button and starts the countdown; a
                    // failure leaves the button usable.
                    activity.sendCodeButton.setEnabled(false);
                    activity.countDownTimer = new MultiCountDownTimer(activity, 2).start();
                } else {
                    // A response without a body falls back to a fixed failure text; otherwise the
                    // server's message is shown.
                    String msg = response.body() != null ? ((BaseResponse) response.body()).getMsg() : "发送失败";
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
        // The button is reset before the result is checked, so it is usable again after both
        // success and failure.
        activity.registerButton.setEnabled(true);
        activity.registerButton.setText("注册");
        if (response.body() != null && ((BaseResponse) response.body()).isSuccess()) {
            UserBean user = (UserBean) ((BaseResponse) response.body()).getData();
            if (user != null) {
                ObjectUtils.saveUser(user);
            }
            Toast.makeText(activity, "注册成功", Toast.LENGTH_SHORT).show();
            // -1 is Activity.RESULT_OK, which tells the caller that registration succeeded before
            // the screen closes.
            activity.setResult(-1);
            activity.finish();
        } else {
            String msg = response.body() != null ? ((BaseResponse) response.body()).getMsg() : "注册失败";
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
        int i = this.mode;
        RegisterActivity activity = this.activity;
        switch (i) {
            case 0: {
                Toast.makeText(activity, "网络错误：" + th.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // For registration the button is restored here too, because no response arrived to reset
        // it.
        activity.registerButton.setEnabled(true);
        activity.registerButton.setText("注册");
        Toast.makeText(activity, "网络错误：" + th.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
