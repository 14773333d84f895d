/*
 * Click handler for the payment screen, where the action number picks the behaviour: 0 cancels and
 * closes, 1 and 2 select a payment method, and any other value starts payment. With payment method
 * 1, a QR code request goes to the API asynchronously. Any other method shows a toast and runs a
 * delayed task after 1500 ms.
 */
package unnamed;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.tormedor.xinfenuser.activity.PayActivity;
import com.tormedor.xinfenuser.net.RetrofitClient;

public final class PayButtonClickListener implements View.OnClickListener {
    public final int action;
    public final PayActivity activity;
    public PayButtonClickListener(PayActivity activity, int type) {
        this.action = type;
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        int action = this.action;
        PayActivity activity = this.activity;
        switch (action) {
            case 0:
                // Result code 0 equals Activity.RESULT_CANCELED.
                activity.setResult(0);
                activity.finish();
                break;
            case 1:
                activity.selectPayMethod(1);
                break;
            case 2:
                activity.selectPayMethod(2);
                break;
            default:
                // The button is disabled before any work starts. This method re-enables it only
                // when building or enqueueing the request throws.
                activity.payButton.setEnabled(false);
                activity.payButton.setText("支付中...");
                if (activity.selectedPayMethod == 1) {
                    activity.payButton.setEnabled(false);
                    activity.payButton.setText("加载中...");
                    try {
                        // enqueue returns at once; the response is handled by the
                        // CallbackDispatcher with tag 21, bound to the activity.
                        RetrofitClient.getApi().getShopWxQrCode(activity.shopId).enqueue(new CallbackDispatcher(21, activity));
                    } catch (Exception e) {
                        activity.payButton.setEnabled(true);
                        activity.payButton.setText("立即支付");
                        Toast.makeText(activity, "请求异常: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, "正在调起支付...", Toast.LENGTH_SHORT).show();
                    // new Handler() binds to the calling thread's Looper, which is the UI thread
                    // for a click, so the runnable runs there 1.5 s later.
                    new Handler().postDelayed(new DispatchRunnable(24, activity), 1500);
                }
                break;
        }
    }
}
