package unnamed;

import com.alipay.sdk.app.PayTask;
import com.tormedor.xinfenuser.activity.HelpPublishActivity;

import java.util.Map;

/**
 * Pays an Alipay order string through the Alipay SDK (the Alipay app or its H5 cashier). It
 * blocks, so it runs on its own thread. Status 9000 is paid; anything else switches the order to
 * web payment.
 */
public final class AlipayTask implements Runnable {
    public final HelpPublishActivity activity;
    public final String orderStr;
    public final String tradeNo;
    public final int kind;

    public AlipayTask(HelpPublishActivity activity, String orderStr, String tradeNo, int kind) {
        this.activity = activity;
        this.orderStr = orderStr;
        this.tradeNo = tradeNo;
        this.kind = kind;
    }

    @Override
    public void run() {
        Map<String, String> result = new PayTask(activity).payV2(orderStr, true);
        String status = result == null ? null : result.get("resultStatus");
        if ("9000".equals(status)) {
            activity.runOnUiThread(activity::onPaySuccess);
        } else {
            String memo = result == null ? null : result.get("memo");
            activity.runOnUiThread(() -> activity.fallbackWapPay(memo == null || memo.isEmpty() ? "状态 " + status : memo));
        }
    }
}
