package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager2.widget.ViewPager2;

import com.tormedor.xinfenuser.R;
import com.tormedor.xinfenuser.activity.EntertainmentActivity;
import com.tormedor.xinfenuser.activity.MedicineActivity;
import com.tormedor.xinfenuser.activity.SuperMarketActivity;
import com.tormedor.xinfenuser.net.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shop list replies of the supermarket, medicine and entertainment screens (HotelCallback does the
 * same for the hotel screen). type 0 replaces the shown list with a search result. Any other type
 * appends a category load to shops and allShops, then refreshes the empty hint and the banner.
 */
public final class ShopListCallback implements Callback {
    public final int type;
    public final Activity activity;

    public ShopListCallback(SuperMarketActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    public ShopListCallback(MedicineActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    public ShopListCallback(EntertainmentActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        // Failures for type 0 are ignored and the list is left as it was.
        if (type == 0) return;
        Toast.makeText(activity, "商家加载失败: " + throwable.getMessage(), Toast.LENGTH_SHORT).show();
        // 显示现有列表
        showShops(null);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        List merchantList = null;
        if (response.isSuccessful() && response.body() != null && ((BaseResponse) response.body()).isSuccess()) {
            merchantList = (List) ((BaseResponse) response.body()).getData();
        }
        if (type == 0) {
            // A null data list is treated as empty, which clears the adapter.
            if (response.isSuccessful() && response.body() != null && ((BaseResponse) response.body()).isSuccess()) {
                adapter().updateShops(merchantList == null ? new ArrayList<>() : merchantList);
            }
            return;
        }
        showShops(merchantList);
    }

    public final ShopCardAdapter adapter() {
        if (activity instanceof SuperMarketActivity) return ((SuperMarketActivity) activity).shopAdapter;
        if (activity instanceof MedicineActivity) return ((MedicineActivity) activity).shopAdapter;
        return ((EntertainmentActivity) activity).shopAdapter;
    }

    /** Adds the loaded shops, shows the list, the empty hint and the banner of these shops. */
    public final void showShops(List merchantList) {
        if (activity instanceof SuperMarketActivity) {
            SuperMarketActivity act = (SuperMarketActivity) activity;
            addAll(act.shops, act.allShops, merchantList);
            act.listAdapter = showBanner(act.shops, act.pendingShops, act.bannerPager, act.bannerEmpty,
                    act.listAdapter, new SuperTabClickListener(act), act.handler, act.autoScrollRunnable);
        } else if (activity instanceof MedicineActivity) {
            MedicineActivity act = (MedicineActivity) activity;
            addAll(act.shopList, act.allShops, merchantList);
            act.bannerAdapter = showBanner(act.shopList, act.bannerList, act.bannerPager, act.bannerEmptyText,
                    act.bannerAdapter, new MedicineListener(act), act.handler, act.bannerSwitchTask);
        } else {
            EntertainmentActivity act = (EntertainmentActivity) activity;
            addAll(act.shops, act.allShops, merchantList);
            act.bannerAdapter = showBanner(act.shops, act.bannerItems, act.bannerPager, act.bannerEmptyView,
                    act.bannerAdapter, new CategoryTabListener(act), act.handler, act.bannerRunnable);
        }
    }

    private void addAll(ArrayList shops, ArrayList allShops, List merchantList) {
        if (merchantList != null && !merchantList.isEmpty()) {
            shops.addAll(merchantList);
            allShops.addAll(merchantList);
        }
        // 刷新列表
        adapter().updateShops(new ArrayList<>(shops));
        // 列表为空时显示空提示
        View tvEmpty = activity.findViewById(R.id.tv_empty);
        if (tvEmpty != null) {
            tvEmpty.setVisibility(shops.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Banner items are rebuilt from all shops; the adapter is created once and returned so the
     * screen keeps it. Auto-scroll runs with two or more items, starting after 3000 ms.
     */
    private MultiTypeAdapter showBanner(ArrayList shops, ArrayList bannerItems, ViewPager2 pager, TextView empty,
                                        MultiTypeAdapter adapter, ShopCallback context, Handler handler, Runnable autoScroll) {
        // Without a pager the banner step is skipped entirely.
        if (pager == null) return adapter;
        bannerItems.clear();
        bannerItems.addAll(shops);
        if (bannerItems.isEmpty()) {
            pager.setVisibility(View.GONE);
            if (empty != null) empty.setVisibility(View.VISIBLE);
            handler.removeCallbacks(autoScroll);
            return adapter;
        }
        pager.setVisibility(View.VISIBLE);
        if (empty != null) empty.setVisibility(View.GONE);
        if (adapter == null) {
            adapter = new MultiTypeAdapter();
            adapter.context = context;
            pager.setAdapter(adapter);
        }
        adapter.setData(bannerItems);
        handler.removeCallbacks(autoScroll);
        if (bannerItems.size() > 1) {
            handler.postDelayed(autoScroll, 3000);
        }
        return adapter;
    }
}
