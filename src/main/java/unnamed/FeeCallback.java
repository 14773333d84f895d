package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.tormedor.xinfenuser.activity.CancelOrderActivity;
import com.tormedor.xinfenuser.activity.HelpPublishActivity;
import com.tormedor.xinfenuser.net.BaseResponse;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback chosen by kind. Kind 11: the reply to a cancel request sent from
 * CancelOrderActivity with the given reason; success marks the order as cancelling and closes the
 * screen with the order id, failure lets the user submit again. Kind 29: HelpPublishActivity's fee
 * estimate; the fee is applied and the FeeEstimateCallback in argument goes on.
 */
public final class FeeCallback implements Callback {
    public final Object target;
    public final int kind;
    public final Object argument;

    public FeeCallback(Object target, int kind, Object argument) {
        this.target = target;
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public void onResponse(Call call, Response response) {
        switch (kind) {
            case 11: {
                CancelOrderActivity activity = (CancelOrderActivity) target;
                BaseResponse body = (BaseResponse) response.body();
                if (response.isSuccessful() && body != null && body.isSuccess()) {
                    CancelOrderActivity.markOrderCancelling(activity, (String) argument);
                    Toast.makeText(activity, "取消申请已提交，等待商家处理", Toast.LENGTH_SHORT).show();
                    Intent data = new Intent();
                    data.putExtra("order_id", activity.orderId);
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                } else {
                    String msg = body != null && body.getMsg() != null ? body.getMsg() : "提交失败";
                    resetCancel(activity, msg);
                }
                break;
            }
            case 29: {
                HelpPublishActivity activity = (HelpPublishActivity) target;
                BaseResponse body = (BaseResponse) response.body();
                if (!response.isSuccessful() || body == null || !body.isSuccess() || !(body.getData() instanceof JsonObject)) {
                    activity.feeRule.setText(body != null && body.getMsg() != null ? body.getMsg() : "配送费计算失败，请稍后重试");
                    break;
                }
                // The reply holds the fee, the rule line under it and a price hint for the pay
                // confirmation.
                JsonObject data = (JsonObject) body.getData();
                activity.deliveryFee = data.has("fee") ? data.get("fee").getAsDouble() : 0;
                activity.rewardEdit.setText(String.format(Locale.US, "%.2f", activity.deliveryFee));
                activity.feeRule.setText(HelpPublishActivity.getJsonString(data, "rule"));
                activity.priceHint = HelpPublishActivity.getJsonString(data, "hint");
                activity.updatePayButtons();
                ((FeeEstimateCallback) argument).onEstimated();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        switch (kind) {
            case 29:
                ((HelpPublishActivity) target).feeRule.setText("网络错误，配送费没算出来");
                break;
            case 11:
                resetCancel((CancelOrderActivity) target, "网络错误: " + t.getMessage());
                break;
            default:
                break;
        }
    }

    /** Lets the cancel request be submitted again. */
    private static void resetCancel(CancelOrderActivity activity, String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        activity.submitted = false;
        if (activity.submitButton != null) {
            activity.submitButton.setText("提交取消申请");
            activity.submitButton.setEnabled(true);
        }
    }
}
