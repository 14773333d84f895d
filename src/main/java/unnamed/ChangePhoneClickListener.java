/*
 * Handles the change-phone screen's buttons, and each kind first reads the trimmed new phone from
 * the activity's input. Sending a code and confirming both require a phone of exactly 11
 * characters. Each then disables its button and hands the request to a new thread, leaving the
 * result handling to the worker runnables.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.tormedor.xinfenuser.activity.ChangePhoneActivity;

/**
 * Change-phone clicks: 0 back; 1 send the SMS code to the new phone (countdown on the button, the
 * request on a worker, DispatchTask 1); 2 confirm with the code (worker BackgroundTaskRunnable 1).
 */
public final class ChangePhoneClickListener implements View.OnClickListener {
    public final ChangePhoneActivity activity;
    public final int kind;

    public ChangePhoneClickListener(ChangePhoneActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ChangePhoneActivity act = this.activity;
        String phone = act.newPhoneInput.getText().toString().trim();
        switch (kind) {
            case 0:
                act.finish();
                return;
            case 1:
                // The check is on length alone: a 10-character entry is rejected, and any
                // 11-character entry passes.
                if (phone.length() != 11) {
                    Toast.makeText(act, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The button stays disabled while the countdown runs, and the timer is kept on the
                // activity.
                act.getCodeButton.setEnabled(false);
                act.countDownTimer = new MultiCountDownTimer(act, 0).start();
                new Thread(new DispatchTask(act, 1, phone)).start();
                return;
            default: {
                String code = act.codeInput.getText().toString().trim();
                if (phone.length() != 11) {
                    Toast.makeText(act, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (code.isEmpty()) {
                    Toast.makeText(act, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Disabling the button and showing 提交中... blocks a second submit until something
                // re-enables it, as ChangePhoneFailureTask kind 0 does after a network failure.
                act.confirmButton.setEnabled(false);
                act.confirmButton.setText("提交中...");
                new Thread(new BackgroundTaskRunnable(act, phone, code, 1)).start();
            }
        }
    }
}
