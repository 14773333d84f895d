/*
 * Restores the order screen after a failed location attempt: it clears the locating flag,
 * re-enables the locate button with its default label and shows the exception message in a long
 * toast.
 */
package unnamed;

import android.widget.Toast;

import com.tormedor.xinfenuser.activity.OrderConfirmActivity;

/**
 * 根据异常消息展示具体的错误提示。
 */
public final class LocateFailureTask implements Runnable {

    public final int kind;

    public final OrderConfirmActivity activity;


    public final Exception error;

    public LocateFailureTask(OrderConfirmActivity activity, Exception error, int kind) {        this.kind = kind;

        this.activity = activity;

        this.error = error;
    }

    @Override
    public void run() {

        int i = kind;
        Throwable throwable = error;
        OrderConfirmActivity activity = this.activity;

        // kind 0 prefixes the message as a parse failure and any other kind as a network error;
        // for example, kind 0 with message "bad json" shows the parse-failure prefix followed by
        // "bad json".
        switch (i) {
            case 0:
                activity.locating = false;
                activity.locateButton.setText("定位");
                activity.locateButton.setEnabled(true);
                Toast.makeText(activity, "解析失败：" + throwable.getMessage(), Toast.LENGTH_LONG).show();
                return;
            default:
                activity.locating = false;
                activity.locateButton.setText("定位");
                activity.locateButton.setEnabled(true);
                Toast.makeText(activity, "网络异常：" + throwable.getMessage(), Toast.LENGTH_LONG).show();
                return;
        }
    }
}
