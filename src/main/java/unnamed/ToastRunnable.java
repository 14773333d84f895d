package unnamed;

import android.widget.Toast;

import com.tormedor.xinfenuser.activity.OrderConfirmActivity;

/**
 * Reverse geocoding answered with a non-200 status: clears locating, re-enables the locate button
 * and shows the status code.
 */
public final class ToastRunnable implements Runnable {
    public final OrderConfirmActivity activity;
    public final int code;
    public final int kind;

    public ToastRunnable(OrderConfirmActivity activity, int code, int kind) {
        this.activity = activity;
        this.code = code;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.locating = false;
        activity.locateButton.setText("定位");
        activity.locateButton.setEnabled(true);
        Toast.makeText(activity, "地址解析失败：" + code, Toast.LENGTH_SHORT).show();
    }
}
