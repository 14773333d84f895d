/*
 * Each run sends one asynchronous pay-status query for tradeNo and returns at once, without
 * waiting for the answer. The deadline, handler and single-slot holder array are passed unchanged
 * to every PaymentPollCallback, so all polls of one payment share the same deadline and the same
 * scheduling state.
 */
package unnamed;

import android.os.Handler;

import com.tormedor.xinfenuser.activity.HelpPublishActivity;
import com.tormedor.xinfenuser.net.RetrofitClient;

/** One poll of the payment status; PaymentPollCallback posts the next one until the deadline. */
public final class CountdownTask implements Runnable {
    public final HelpPublishActivity activity;
    public final String tradeNo;
    public final long deadline;
    public final Handler handler;
    public final Runnable[] holder;

    public CountdownTask(HelpPublishActivity activity, String tradeNo, long deadline, Handler handler, Runnable[] holder) {
        this.activity = activity;
        this.tradeNo = tradeNo;
        this.deadline = deadline;
        this.handler = handler;
        this.holder = holder;
    }

    @Override
    public void run() {
        RetrofitClient.getApi().getPayStatus(tradeNo).enqueue(new PaymentPollCallback(activity, deadline, handler, holder));
    }
}
