/*
 * Routes the three requests of the banquet-room home screen through one Retrofit callback,
 * choosing the handler by `type`: 0 for the platform config, 1 for the unread count, and any other
 * value for the merchant list. The config answer decides whether the screen stays open. An
 * explicit "not open" flag shows a toast and finishes the activity. Any other outcome, including a
 * network failure, calls `activity.loadMerchants()`. The merchant answer rewrites
 * `activity.allShops` in place and then refreshes `shopAdapter` and `emptyView`.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tormedor.xinfenuser.activity.BanquetMainActivity;
import com.tormedor.xinfenuser.bean.PlatformConfigBean;
import com.tormedor.xinfenuser.net.BaseResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 宴会包厢首页回调
 *
 * 合并的 Callback 类：PlatformConfig、UnreadCount、Merchants
 */
public final class BanquetCallback implements Callback {
    /**
     * Both `onResponse` and `onFailure` switch on this value, so each request must get an instance
     * built with its own type.
     */
    public final int type; // 0: PlatformConfig, 1: UnreadCount, 其他: Merchants
    public final BanquetMainActivity activity;

    public BanquetCallback(BanquetMainActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        switch (type) {
            case 0:
                handlePlatformConfig(call, response);
                break;
            case 1:
                handleUnreadCount(call, response);
                break;
            default:
                handleMerchants(call, response);
                break;
        }
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        switch (type) {
            case 0:
                handlePlatformConfigFailure(call, t);
                break;
            case 1:
                handleUnreadCountFailure(call, t);
                break;
            default:
                handleMerchantsFailure(call, t);
                break;
        }
    }

    // === PlatformConfig ===

    private void handlePlatformConfig(Call call, Response response) {
        // Returning early keeps a closing screen from showing a toast or starting the merchant
        // load.
        if (activity.isFinishing()) return;
        // Defaults to true, so a non-2xx status, a null body, a failed body or null data all still
        // go on to load merchants. Only `isThirdPartyOpen()` returning false closes the screen.
        boolean open = true;
        if (response.isSuccessful() && response.body() != null) {
            BaseResponse<PlatformConfigBean> body = (BaseResponse<PlatformConfigBean>) response.body();
            if (body.isSuccess() && body.getData() != null) {
                PlatformConfigBean data = body.getData();
                open = data.isThirdPartyOpen();
            }
        }
        if (!open) {
            Toast.makeText(activity, "酒店包席为第三方商家专区，平台暂未开放", Toast.LENGTH_SHORT).show();
            activity.finish();
        } else {
            activity.loadMerchants();
        }
    }

    private void handlePlatformConfigFailure(Call call, Throwable t) {
        // 网络异常时降级：默认开放，正常加载
        if (activity.isFinishing()) return;
        activity.loadMerchants();
    }

    // === UnreadCount ===

    private void handleUnreadCount(Call call, Response response) {
        // The badge gets null when the HTTP call fails, the body is null or `isSuccess()` is
        // false. Otherwise `getData()` is passed with an unchecked cast to `List`.
        BanquetMainActivity.updateBadge(activity, response.isSuccessful() && response.body() != null && ((BaseResponse) response.body()).isSuccess() ? (List) ((BaseResponse) response.body()).getData() : null);
    }

    private void handleUnreadCountFailure(Call call, Throwable t) {
        // 静默失败
    }

    // === Merchants ===

    private void handleMerchants(Call call, Response response) {
        final ArrayList list = activity.allShops;

        if (response.isSuccessful() && response.body() != null) {
            BaseResponse<Map<String, Object>> body = (BaseResponse<Map<String, Object>>) response.body();
            if (body.isSuccess() && body.getData() != null) {
                Map<String, Object> map = body.getData();
                // The list is cleared only when "list" is present and is a `List`. A success
                // without it keeps the previous shops on screen.
                if (map.get("list") instanceof List) {
                    List<?> items = (List<?>) map.get("list");
                    list.clear();
                    Gson converter = new Gson();
                    for (Object obj : items) {
                        // Gson's `toJsonTree` turns each parsed item back into a tree.
                        // `getAsJsonObject` throws `IllegalStateException` for an item that is not
                        // a JSON object, such as a bare string or number.
                        list.add(converter.toJsonTree(obj).getAsJsonObject());
                    }
                }
            }
        }
        // Runs for every response, even an unsuccessful one, so the empty view always reflects
        // what `allShops` holds now.
        activity.shopAdapter.notifyDataSetChanged();
        activity.emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void handleMerchantsFailure(Call call, Throwable t) {
        // `t.getMessage()` may be null, which shows as "加载失败: null". The list and the empty view
        // are left as they were.
        Toast.makeText(activity, "加载失败: " + t.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
