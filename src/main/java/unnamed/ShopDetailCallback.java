/*
 * Ties a location fix to a request for shop details and binds the result into
 * HelpShopDetailActivity. A location fix refreshes the shown distance and, when the activity holds
 * a positive shop id, queries the API with that id and the fix's coordinates. A success response
 * or a failure starts a new location request with a fresh callback. Every entry point first
 * returns early if the activity is finishing or destroyed, so no work touches a dead screen.
 */
package unnamed;

import com.tormedor.xinfenuser.activity.HelpShopDetailActivity;
import com.tormedor.xinfenuser.bean.HelpShopBean;
import com.tormedor.xinfenuser.net.BaseResponse;
import com.tormedor.xinfenuser.net.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 处理定位结果与店铺详情网络请求的响应
 */
public final class ShopDetailCallback implements Callback, LocationCallback2 {

    public final HelpShopDetailActivity activity;

    public ShopDetailCallback(HelpShopDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocation(double lat, double lng, String city) {
        HelpShopDetailActivity act = activity;
        if (act.isFinishing() || act.isDestroyed()) return;
        act.updateDistance();
        // A shop id of zero or below means there is nothing to fetch, so only the distance is
        // updated.
        if (act.shopId > 0) {
            RetrofitClient.getApi().getHelpShopDetail(act.shopId, lat, lng)
                .enqueue(new CallbackDispatcher(2, this));
        }
    }

    @Override
    public void onError(String errorMsg) {}

    @Override
    public void onFailure(Call call, Throwable t) {
        HelpShopDetailActivity act = activity;
        if (act.isFinishing() || act.isDestroyed()) return;
        try {
            // Any throwable from starting location is swallowed, so a location problem never
            // crashes the screen.
            LocationUtils.start2(act, new ShopDetailCallback(act));
        } catch (Throwable ignored) {}
    }

    @Override
    public void onResponse(Call call, Response response) {
        HelpShopDetailActivity act = activity;
        if (act.isFinishing() || act.isDestroyed()) return;

        // The shop is bound only when HTTP succeeds, the body is present and the API's own success
        // flag is set.
        if (response.isSuccessful() && response.body() != null && ((BaseResponse) response.body()).isSuccess()) {
            HelpShopBean shop = (HelpShopBean) ((BaseResponse) response.body()).getData();
            HelpShopDetailActivity.bindShop(act, shop);
        }
        try {
            LocationUtils.start2(act, new ShopDetailCallback(act));
        } catch (Throwable ignored) {}
    }
}
