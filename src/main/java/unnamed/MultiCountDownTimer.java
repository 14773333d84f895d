/*
 * 60-second countdown on a send-code button, one second per tick. kind picks the screen:
 * 0 ChangePhoneActivity, 1 ForgotPasswordActivity, 2 RegisterActivity. The button shows the
 * seconds left and is enabled again when the time is up.
 */
package unnamed;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.tormedor.xinfenuser.activity.ChangePhoneActivity;
import com.tormedor.xinfenuser.activity.ForgotPasswordActivity;
import com.tormedor.xinfenuser.activity.RegisterActivity;

public final class MultiCountDownTimer extends CountDownTimer {
    public final int kind;
    public final Object activity;

    public MultiCountDownTimer(Object activity, int kind) {
        super(60000, 1000);
        this.kind = kind;
        this.activity = activity;
    }

    private TextView button() {
        switch (kind) {
            case 0:
                return ((ChangePhoneActivity) activity).getCodeButton;
            case 1:
                return ((ForgotPasswordActivity) activity).sendCodeButton;
            default:
                return ((RegisterActivity) activity).sendCodeButton;
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        TextView button = button();
        button.setEnabled(false);
        button.setText((millisUntilFinished / 1000) + "s后重新获取");
        if (kind == 0) {
            button.setTextColor(Color.GRAY);
        }
    }

    @Override
    public final void onFinish() {
        if (kind == 0) {
            ((ChangePhoneActivity) activity).resetCodeButton();
            return;
        }
        TextView button = button();
        button.setEnabled(true);
        button.setText("重新获取");
    }
}
