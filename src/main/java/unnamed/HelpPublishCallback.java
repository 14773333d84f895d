package unnamed;

import android.widget.Toast;

import com.tormedor.xinfenuser.activity.HelpPublishActivity;
import com.tormedor.xinfenuser.net.BaseResponse;

import java.util.HashSet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * type picks the request: 0 is the pay channel query, 1 and 2 are publishing, and any other value
 * is an image upload.
 */
public final class HelpPublishCallback implements Callback 
{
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
                HashSet errandTypes = HelpPublishActivity.ERRAND_TYPES;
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
                // Any exception while parsing is swallowed, and the values read so far are kept.
                // For example, ready=true followed by an appId that fails to parse leaves
                // wechatReady true and the appId empty.
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        BaseResponse base = (BaseResponse) response.body();
                        if (base.isSuccess() && base.getData() != null) {
                            JsonObject data = (JsonObject) base.getData();
                            if (data.members.containsKey("channels") && data.get("channels") instanceof JsonObject) {
                                JsonObject channels = (JsonObject) data.members.get("channels");
                                if (channels.members.containsKey("alipay") && channels.get("alipay") instanceof JsonObject) {
                                    JsonObject alipayObj = (JsonObject) channels.members.get("alipay");
                                    if (alipayObj.members.containsKey("ready")) {
                                        JsonElement e = alipayObj.get("ready");
                                        e.getAsBoolean();
                                    }
                                }
                                if (channels.members.containsKey("wechat") && channels.get("wechat") instanceof JsonObject) {
                                    JsonObject wechatObj = (JsonObject) channels.members.get("wechat");
                                    if (wechatObj.members.containsKey("ready")) {
                                        JsonElement e = wechatObj.get("ready");
                                        wechatReady = e.getAsBoolean();
                                    }
                                    // appId becomes "" when the wechat object has no appId or it
                                    // is JSON null. It stays null when there is no wechat object.
                                    if (wechatObj.members.containsKey("appId")) {
                                        JsonElement e = wechatObj.get("appId");
                                        if (!(e instanceof JsonNull)) {
                                            appId = wechatObj.get("appId").getAsString();
                                        } else appId = "";
                                    } else appId = "";
                                }
                            }
                            // simulate stays false when it is absent or JSON null.
                            if (data.members.containsKey("simulate")) {
                                JsonElement e = data.get("simulate");
                                if (!(e instanceof JsonNull)) {
                                    simulate = data.get("simulate").getAsBoolean();
                                }
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
                HashSet errandTypes = HelpPublishActivity.ERRAND_TYPES;
                activity.wechatEnabled = wechatReady;
                // The stored appId is never null and always trimmed, and AppState gets the same
                // value.
                activity.wechatAppId = (appId == null ? "" : appId.trim());
                AppState.wechatAppId = (activity.wechatAppId == null ? "" : activity.wechatAppId.trim());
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

            case 2:
                // 发布结果
                if (response.isSuccessful() && response.body() != null && ((BaseResponse) response.body()).isSuccess()) {
                    HelpPublishActivity.handlePublishResponse(activity, response);
                } else {
                    Toast.makeText(activity, response.body() != null ? ((BaseResponse) response.body()).getMsg() : "发布失败", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                // 图片上传结果
                if (response.isSuccessful() && response.body() != null && ((BaseResponse) response.body()).isSuccess()) {
                    // On success, data must be a JSON object holding a string url. Errors here are
                    // not caught.
                    JsonObject data = (JsonObject) ((BaseResponse) response.body()).getData();
                    String url = data.get("url").getAsString();
                    activity.photoPaths.add(url);
                    activity.refreshPhotos();
                } else {
                    Toast.makeText(activity, "图片上传失败", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
