/*
 * Handles both location results and network responses for MainActivity, with the branch chosen by
 * type: 0 loads platform configuration, 1 loads the shop list, and any other value loads one shop
 * and opens it. A location error shows an enable prompt or a single toast. A location fix updates
 * the address label, toasts once, re-sorts shops by distance and starts a background GeocodeTask.
 * Network failures and unusable responses fall back to empty data plus a toast, except type 0,
 * which falls back to cached settings.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.tormedor.xinfenuser.activity.MainActivity;
import com.tormedor.xinfenuser.activity.ShopActivity;
import com.tormedor.xinfenuser.bean.PlatformConfigBean;
import com.tormedor.xinfenuser.bean.ShopBean;
import com.tormedor.xinfenuser.net.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LocationResultHandler implements Callback, LocationCallback2 {
    /**
     * Selects the branch in onFailure and onResponse; it is fixed per instance, so each request
     * kind needs its own handler.
     */
    public final int type;
    public final MainActivity activity;

    public LocationResultHandler(MainActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onError(String msg) {
        MainActivity activity = this.activity;
        // Callbacks that arrive after the activity is finishing or destroyed are dropped so the UI
        // is not touched.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        try {
            // Only the exact location-service-disabled message opens the enable-location prompt;
            // every other message goes to the toast branch.
            if ("请开启定位服务".equals(msg)) {
                LocationSettingsHelper.promptEnableLocation(activity, false);
            } else {
                // 其它原因只提示一次
                if (!activity.locateDenied) {
                    // The activity's locateDenied flag limits this toast to one showing while the
                    // flag stays set.
                    activity.locateDenied = true;
                    Toast.makeText(activity, "定位失败：".concat(msg),
                            android.widget.Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Throwable ignore) {
        }
    }

    @Override
    public void onLocation(double latitude, double longitude, String address) {
        MainActivity activity = this.activity;
        if (activity.isFinishing() || activity.isDestroyed()) return;
        {
            TextView textView = activity.addressText;
            if (textView != null) {
                textView.setText("六盘水市");
            }
        }
        {
            // 只在「首次定位成功」时弹一次 Toast
            if (!activity.pendingLocate) {
                // pendingLocate records that the success toast was shown, so later fixes only
                // refresh data.
                activity.pendingLocate = true;
                Toast.makeText(activity, "定位成功", Toast.LENGTH_SHORT).show();
            }

            // 定位拿到后按距离重新排序
            try {
                // Failures while recomputing distances are swallowed so the geocode step below
                // still runs.
                MainActivity.updateShopDistances(activity);
            } catch (Exception ignore) {
            }
        }

        // Reverse geocoding runs on a new thread and reports back through a CallbackDispatcher
        // wrapping this handler; this GeocodeTask constructor takes longitude before latitude.
        CallbackDispatcher callbackDispatcher = new CallbackDispatcher(8, this);
        new Thread(new GeocodeTask(longitude, latitude, callbackDispatcher)).start();
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        int type = this.type;
        MainActivity activity = this.activity;
        switch (type) {
            case 0:
                {
                    // Falls back to the stored third-party flag, defaulting to true, with no
                    // modules hidden.
                    boolean third = ObjectUtils.getBoolean(activity, "third_party_open", true);
                    activity.updateCategoryVisibility(new ArrayList<>(), third);
                }
                break;
            case 1:
                // The list is emptied and the adapter notified before the toast, so stale shops
                // are not left on screen.
                activity.shopList.clear();
                activity.shopAdapter.notifyDataSetChanged();
                Toast.makeText(activity, "网络错误：" + t.getMessage(), Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(activity, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        int type = this.type;
        MainActivity activity = this.activity;
        switch (type) {
            case 0:
                BaseResponse<PlatformConfigBean> body = null;
                // The body is read only on HTTP success and the data only when the wrapper reports
                // success; otherwise config stays null and the cached-settings branch runs.
                if (response.isSuccessful()) {
                    body = (BaseResponse<PlatformConfigBean>) response.body();
                }
                PlatformConfigBean config = null;
                if (body != null && body.isSuccess()) {
                    config = body.getData();
                }
                if (config != null) {
                    ObjectUtils.putBoolean(activity, "third_party_open", config.isThirdPartyOpen());
                    long shopId = config.getVendingShopId();
                    // Preferences are opened on first use and cached in the static field.
                    if (ObjectUtils.prefs == null) {
                        ObjectUtils.prefs = activity.getSharedPreferences("user_sp", Context.MODE_PRIVATE);
                    }
                    ObjectUtils.prefs.edit().putLong("vending_shop_id", shopId).apply();
                    boolean third = config.isThirdPartyOpen();
                    List<String> hideModules = config.getHideModules();
                    int index = MainActivity.DEFAULT_INDEX;
                    activity.updateCategoryVisibility(hideModules, third);
                } else {
                    boolean third = ObjectUtils.getBoolean(activity, "third_party_open", true);
                    activity.updateCategoryVisibility(new ArrayList<>(), third);
                }
                break;
            case 1:
                ArrayList list = activity.shopList;

                BaseResponse<List<ShopBean>> body_ = null;
                if (response.isSuccessful()) {
                    body_ = (BaseResponse<List<ShopBean>>) response.body();
                }
                if (body_ != null && body_.isSuccess()) {
                    List<ShopBean> shops = body_.getData();
                    // A non-empty result replaces the list and relies on updateShopDistances for
                    // the refresh; an empty or null list clears it and shows a no-data toast.
                    if (shops != null && !shops.isEmpty()) {
                        list.clear();
                        list.addAll(shops);
                        MainActivity.updateShopDistances(activity);
                    } else {
                        list.clear();
                        activity.shopAdapter.notifyDataSetChanged();
                        Toast.makeText(activity, "暂无商家数据", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    list.clear();
                    activity.shopAdapter.notifyDataSetChanged();
                    Toast.makeText(activity, "加载商家列表失败", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                ShopBean shop = null;
                // This branch requires only HTTP success and a non-null body, and opens the shop
                // only when both the shop and its id are non-null.
                if (response.isSuccessful() && response.body() != null) {
                    shop = ((BaseResponse<ShopBean>) response.body()).getData();
                }
                if (shop != null && shop.getShopId() != null) {
                    Intent intent = new Intent(activity, ShopActivity.class);
                    intent.putExtra("shop_data", shop);
                    activity.startActivity(intent);
                } else {
                    Toast.makeText(activity, "示例无人售货店暂时打不开，请稍后再试", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
