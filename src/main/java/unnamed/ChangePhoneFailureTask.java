package unnamed;

import android.widget.Toast;

import com.tormedor.xinfenuser.activity.ChangePhoneActivity;

/**
 * UI-thread answer to a failed ChangePhone request: kind 0 (confirm) re-enables the confirm
 * button, kind 1 (send code) resets the code button; both show a network error toast.
 */
public final class ChangePhoneFailureTask implements Runnable {
    public final ChangePhoneActivity activity;
    public final int kind;

    public ChangePhoneFailureTask(ChangePhoneActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            activity.confirmButton.setEnabled(true);
            activity.confirmButton.setText("确认修改");
        } else {
            activity.resetCodeButton();
        }
        Toast.makeText(activity, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
    }
}
