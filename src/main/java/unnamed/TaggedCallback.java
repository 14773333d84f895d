package unnamed;

import android.content.Intent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tormedor.xinfenuser.activity.HousekeepingMainActivity;
import com.tormedor.xinfenuser.activity.SearchActivity;
import com.tormedor.xinfenuser.activity.ShopActivity;
import com.tormedor.xinfenuser.bean.ShopBean;
import com.tormedor.xinfenuser.net.RetrofitClient;

/**
 * One class serves several interfaces, and each method casts target to a different type. An
 * instance only works for the interface it was built for; kind is never read.
 */
public final class TaggedCallback implements ShopSelectListener, SwipeRefreshLayout.OnRefreshListener, OnChairClickListener {

    public final int kind;

    public final Object target;

    public TaggedCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onShopSelected(ShopBean shop) {
        SearchActivity activity = (SearchActivity) this.target;
        Intent intent = new Intent(activity, ShopActivity.class);
        intent.putExtra("shop_data", shop);
        activity.startActivity(intent);
    }

    @Override
    public void onRefresh() {
        HousekeepingMainActivity activity = (HousekeepingMainActivity) this.target;
        // Requests page 1 with 50 merchants. enqueue returns at once, so the spinner is cleared
        // before the response arrives.
        RetrofitClient.getApi().getHousekeepingMerchantList(1, 50).enqueue(new CallbackDispatcher(4, activity));
        activity.srlRefresh.setRefreshing(false);
    }
}
