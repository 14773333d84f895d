/*
 * Handles the vegetable screen's shop-list reply. A successful, non-empty list is appended to both
 * shops and allShops. A failure, an empty reply and a success all end in showShops. showShops
 * redraws the list from shops, toggles the empty hint, mirrors shops into banners and restarts the
 * auto-scroll timer. It relies on the screen's shopAdapter, handler and autoScrollRunnable already
 * existing.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.tormedor.xinfenuser.R;
import com.tormedor.xinfenuser.activity.VegetableActivity;
import com.tormedor.xinfenuser.net.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The vegetable screen's shop list reply: appends to shops and allShops, then refreshes the empty
 * hint and the banner showcase of these shops.
 */
public final class VegetableShopCallback implements Callback {
    public final VegetableActivity activity;

    public VegetableShopCallback(VegetableActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        // A failure still calls showShops, so the list, hint and banner show whatever shops were
        // already loaded.
        Toast.makeText(activity, "商家加载失败: " + throwable.getMessage(), Toast.LENGTH_SHORT).show();
        showShops();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        if (response.isSuccessful() && response.body() != null && ((BaseResponse) response.body()).isSuccess()) {
            List merchantList = (List) ((BaseResponse) response.body()).getData();
            if (merchantList != null && !merchantList.isEmpty()) {
                activity.shops.addAll(merchantList);
                activity.allShops.addAll(merchantList);
            }
        }
        showShops();
    }

    public final void showShops() {
        VegetableActivity act = activity;
        // The adapter gets its own ArrayList copy of shops, not the screen's list itself.
        act.shopAdapter.updateShops(new ArrayList<>(act.shops));
        View tvEmpty = act.findViewById(R.id.tv_empty);
        if (tvEmpty != null) {
            tvEmpty.setVisibility(act.shops.isEmpty() ? View.VISIBLE : View.GONE);
        }
        // 轮播展示全部商铺
        if (act.bannerPager == null) return;
        act.banners.clear();
        act.banners.addAll(act.shops);
        if (act.banners.isEmpty()) {
            act.bannerPager.setVisibility(View.GONE);
            if (act.bannerEmpty != null) act.bannerEmpty.setVisibility(View.VISIBLE);
            // With no banners, any pending auto-scroll is cancelled so it never runs on a hidden,
            // empty pager.
            act.handler.removeCallbacks(act.autoScrollRunnable);
            return;
        }
        act.bannerPager.setVisibility(View.VISIBLE);
        if (act.bannerEmpty != null) act.bannerEmpty.setVisibility(View.GONE);
        // The banner adapter is built once and then reused. Its context is a VegetableRef, whose
        // onShopClick opens ShopActivity for the shop passed to it.
        if (act.listAdapter == null) {
            act.listAdapter = new MultiTypeAdapter();
            act.listAdapter.context = new VegetableRef(act);
            act.bannerPager.setAdapter(act.listAdapter);
        }
        act.listAdapter.setData(act.banners);
        // An earlier timer is removed first so repeated calls never stack scrolls. Auto-scroll
        // starts after 3000 ms and only with two or more banners, so one shop leaves the pager
        // still.
        act.handler.removeCallbacks(act.autoScrollRunnable);
        if (act.banners.size() > 1) {
            act.handler.postDelayed(act.autoScrollRunnable, 3000);
        }
    }
}
