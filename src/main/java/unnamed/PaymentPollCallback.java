/*
 * Handles each reply of a payment-status poll. A data object with paid set to true clears the
 * pending payment, shows a toast and closes the activity. Any other reply, or a network failure,
 * reposts pollTasks[0] 2.5 seconds later until the deadline, compared with
 * System.currentTimeMillis, has passed.
 */
package unnamed;

import android.os.Handler;
import android.widget.Toast;

import com.google.gson.JsonObject;

import com.tormedor.xinfenuser.activity.HelpPublishActivity;
import com.tormedor.xinfenuser.net.BaseResponse;

import java.util.HashSet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 支付结果轮询结果回调
 */
public final class PaymentPollCallback implements Callback {
        public final HelpPublishActivity activity;
        public final long deadline;
        public final Handler handler;
        /**
         * Only element 0 is read, and only when a reply arrives, so it must hold the poll task by
         * then.
         */
        public final Runnable[] pollTasks;

        public PaymentPollCallback(HelpPublishActivity activity, long deadline, Handler handler, Runnable[] pollTasks) {
            this.activity = activity;
            this.deadline = deadline;
            this.handler = handler;
            this.pollTasks = pollTasks;
        }

        @Override
        public final void onResponse(Call call, Response res) {
            boolean paid = false;
            try {
                if (res.isSuccessful() && res.body() != null
                        && ((BaseResponse) res.body()).isSuccess() && ((BaseResponse) res.body()).getData() != null) {
                    JsonObject data = (JsonObject) ((BaseResponse) res.body()).getData();
                    // A missing paid key counts as unpaid; a value that getAsBoolean cannot read
                    // throws and is also treated as unpaid.
                    paid = data.has("paid") && data.get("paid").getAsBoolean();
                }
            } catch (Exception e) {
                // 解析异常时忽略，继续轮询
            }
            if (paid) {
                // 支付成功
                // The pending payment is cleared before finishing, so it is never left set after a
                // confirmed payment.
                AppState.pendingPayment = null;
                Toast.makeText(activity, "支付成功，任务已发布", Toast.LENGTH_LONG).show();
                activity.finish();
                return;
            }
            // 未支付，继续轮询（直到超时）
            if (System.currentTimeMillis() < deadline) {
                handler.postDelayed(pollTasks[0], 2500);
            } else {
                // Past the deadline no further task is posted, so polling ends here with a notice.
                Toast.makeText(activity, "支付结果确认中，稍后可在「我的发单」查看", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public final void onFailure(Call call, Throwable t) {
            // 网络失败继续轮询
            if (System.currentTimeMillis() < deadline) {
                // A failure after the deadline ends polling silently, with no toast.
                handler.postDelayed(pollTasks[0], 2500);
            }
        }
    }
