/*
 * Applies HelpShopActivity's network and location results by kind and skips them once the screen
 * is finishing or destroyed. Kind 0 rebuilds the status count map and redraws the tabs. Other
 * kinds replace the shop list with the reply's data, or with an empty list when the reply is
 * unusable or the call fails, and toggle the empty view to match. A location fix only calls
 * loadShops.
 */
package unnamed;

import android.view.View;

import com.tormedor.xinfenuser.activity.HelpShopActivity;
import com.tormedor.xinfenuser.bean.HelpShopBean;
import com.tormedor.xinfenuser.net.BaseResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Replies for the help-buy shop screen: kind 0 the status counts, kind 1 a location fix (reloads
 * the shops with the new coordinates), kind 2 the shop list.
 */
public final class ResponseCallback implements Callback, LocationCallback2 {

    public final HelpShopActivity activity;
    public final int kind;

    public ResponseCallback(HelpShopActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onResponse(Call call, Response response) {
        HelpShopActivity act = activity;
        if (act.isFinishing() || act.isDestroyed()) return;
        // A non-2xx reply is handled like an empty body.
        BaseResponse body = response.isSuccessful() ? (BaseResponse) response.body() : null;
        if (kind == 0) {
            if (body == null || !body.isSuccess() || body.getData() == null) return;
            // Cleared only after the body checks pass, so a bad reply keeps the old counts.
            act.statusCounts.clear();
            for (Object e : ((Map) body.getData()).entrySet()) {
                Map.Entry entry = (Map.Entry) e;
                // Keys become strings and values ints, so a value of 3.0 under key 1 is stored as
                // "1" mapped to 3; a value that is not a number throws.
                act.statusCounts.put(String.valueOf(entry.getKey()), ((Number) entry.getValue()).intValue());
            }
            act.updateStatusTabs();
            return;
        }
        List<HelpShopBean> shops = new ArrayList<>();
        if (body != null && body.isSuccess() && body.getData() != null) {
            shops = (List<HelpShopBean>) body.getData();
        }
        act.shopAdapter.replaceItems(shops);
        act.emptyView.setVisibility(shops.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        HelpShopActivity act = activity;
        // A failed count request leaves the tabs as they were.
        if (kind == 0 || act.isFinishing() || act.isDestroyed()) return;
        act.shopAdapter.replaceItems(new ArrayList());
        act.emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLocation(double lat, double lng, String cityName) {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        activity.loadShops();
    }

    @Override
    public void onError(String message) {}
}
