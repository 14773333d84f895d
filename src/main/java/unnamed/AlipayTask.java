package unnamed;

import com.tormedor.xinfenuser.activity.HelpPublishActivity;

/**
 * Pays an Alipay order string in the Alipay app. This build carries no Alipay SDK, so the payment
 * goes on in the web cashier instead.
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
        activity.runOnUiThread(() -> activity.fallbackWapPay("未安装支付宝支付组件"));
    }
}
