/*
 * Retrofit callback for the help-publish screen, with one instance created per request and its
 * type fixed at construction to pick the branch in both onFailure and onResponse. Everything it
 * changes lives on the shared HelpPublishActivity: type 0 decodes the pay-channel JSON into the
 * activity's WeChat fields and the static AppState.appId and then always calls buildPayMethods.
 * Types 1 and 2 hand a successful publish to handlePublishResponse. Type 5 either finishes the
 * payment or opens the web cashier. Any other type appends an uploaded image URL to photos.
 */
package unnamed;

import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import com.tormedor.xinfenuser.activity.HelpPublishActivity;
import com.tormedor.xinfenuser.net.BaseResponse;

import java.util.HashSet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * type picks the request: 0 is the pay channel query, 1 and 2 are publishing, 5 the web payment
 * prepared after a failed app payment, and any other value is an image upload.
 */
public final class HelpPublishCallback implements Callback 
{
    /**
     * The same value must match the request this callback is enqueued for, because it chooses the
     * branch in both callbacks.
     */
    public final int type;
    public final HelpPublishActivity activity;

    public HelpPublishCallback(HelpPublishActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        switch (type) {
            case 0:
                // 支付渠道查询失败
                // A failed channel query builds pay methods with WeChat and simulate both off.
                activity.buildPayMethods(false, false);
                break;
            case 1:
                // 发布失败
                Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
                break;

            case 2:
                // 发布失败
                Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
                break;

            case 5:
                // Long toast, telling the user that the order can still be paid from the list of
                // their posted orders.
                Toast.makeText(activity, "网络错误，订单在「我的发单」里可以继续付款", Toast.LENGTH_LONG).show();
                break;

            default:
                // 图片上传失败
                Toast.makeText(activity, "图片上传失败", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        switch (type) {
            case 0:
                // 解析支付渠道配置
                boolean wechatReady = false;
                boolean simulate = false;
                String appId = null;
                // Any exception while parsing is swallowed, for example a data value that is not a
                // JsonObject. The defaults then apply, so buildPayMethods below runs in every
                // case.
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        BaseResponse base = (BaseResponse) response.body();
                        if (base.isSuccess() && base.getData() != null) {
                            JsonObject data = (JsonObject) base.getData();
                            if (data.has("channels") && data.get("channels") instanceof JsonObject) {
                                JsonObject channels = (JsonObject) data.get("channels");
                                if (channels.has("alipay") && channels.get("alipay") instanceof JsonObject) {
                                    JsonObject alipayObj = (JsonObject) channels.get("alipay");
                                    if (alipayObj.has("ready")) {
                                        JsonElement e = alipayObj.get("ready");
                                        e.getAsBoolean();
                                    }
                                }
                                if (channels.has("wechat") && channels.get("wechat") instanceof JsonObject) {
                                    JsonObject wechatObj = (JsonObject) channels.get("wechat");
                                    if (wechatObj.has("ready")) {
                                        JsonElement e = wechatObj.get("ready");
                                        wechatReady = e.getAsBoolean();
                                    }
                                    if (wechatObj.has("appId")) {
                                        JsonElement e = wechatObj.get("appId");
                                        if (!(e instanceof JsonNull)) {
                                            appId = wechatObj.get("appId").getAsString();
                                        } else appId = "";
                                    } else appId = "";
                                }
                            }
                            if (data.has("simulate")) {
                                JsonElement e = data.get("simulate");
                                // A JSON null for simulate keeps it false.
                                if (!(e instanceof JsonNull)) {
                                    simulate = data.get("simulate").getAsBoolean();
                                }
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
                // The activity fields are set before buildPayMethods runs, so it sees the new
                // values.
                activity.wechatEnabled = wechatReady;
                activity.wechatAppId = (appId == null ? "" : appId.trim());
                AppState.appId = (activity.wechatAppId == null ? "" : activity.wechatAppId.trim());
                activity.buildPayMethods(wechatReady, simulate);
                break;

            case 1:
                // 发布结果
                if (response.isSuccessful() && response.body() != null && ((BaseResponse) response.body()).isSuccess()) {
                    HelpPublishActivity.handlePublishResponse(activity, response);
                } else {
                    Toast.makeText(activity, response.body() != null ? ((BaseResponse) response.body()).getMsg() : "发布失败", Toast.LENGTH_SHORT).show();
                }
                break;

            // Same handling as type 1.
            case 2:
                // 发布结果
                if (response.isSuccessful() && response.body() != null && ((BaseResponse) response.body()).isSuccess()) {
                    HelpPublishActivity.handlePublishResponse(activity, response);
                } else {
                    Toast.makeText(activity, response.body() != null ? ((BaseResponse) response.body()).getMsg() : "发布失败", Toast.LENGTH_SHORT).show();
                }
                break;

            case 5: {
                // 网页支付：拿到收银台地址就打开，已支付则直接完成
                JsonObject data = response.body() != null ? (JsonObject) ((BaseResponse) response.body()).getData() : null;
                if (!response.isSuccessful() || data == null || !((BaseResponse) response.body()).isSuccess()) {
                    Toast.makeText(activity, "打开支付失败：" + (response.body() != null ? ((BaseResponse) response.body()).getMsg() : "没有拿到支付地址"), Toast.LENGTH_LONG).show();
                } else if (data.has("paid") && !(data.get("paid") instanceof JsonNull) && data.get("paid").getAsBoolean()) {
                    activity.onPaySuccess();
                } else {
                    // When the response's outTradeNo is empty, the trade number already held in
                    // activity.outTradeNo is used instead.
                    String tradeNo = HelpPublishActivity.getJsonString(data, "outTradeNo");
                    activity.openAlipayWeb(HelpPublishActivity.getJsonString(data, "payUrl"), tradeNo.isEmpty() ? activity.outTradeNo : tradeNo);
                }
                break;
            }

            default:
                // 图片上传结果
                if (response.isSuccessful() && response.body() != null && ((BaseResponse) response.body()).isSuccess()) {
                    // The upload result's "url" is appended to activity.photos, and refreshPhotos
                    // then redraws the list from it.
                    JsonObject data = (JsonObject) ((BaseResponse) response.body()).getData();
                    String url = data.get("url").getAsString();
                    activity.photos.add(url);
                    activity.refreshPhotos();
                } else {
                    Toast.makeText(activity, "图片上传失败", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
