/*
 * Connects the food home screen's shop picks and pull-to-refresh to its activity: a chosen shop
 * opens the shop screen, and a refresh reloads the shops and hot goods.
 */
package unnamed;

import android.content.Intent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tormedor.xinfenuser.activity.FoodMainActivity;
import com.tormedor.xinfenuser.activity.ShopActivity;
import com.tormedor.xinfenuser.bean.ShopBean;

/**
 * 美食主页回调实现
 * 处理商店选择与下拉刷新
 */
public final class FoodMainCallbacks implements ShopSelectListener, SwipeRefreshLayout.OnRefreshListener {

    public final FoodMainActivity activity;

    public FoodMainCallbacks(FoodMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShopSelected(ShopBean shop) {
        Intent intent = new Intent(activity, ShopActivity.class);
        // The bean travels under the key shop_data, so the receiving screen has to read that same
        // key.
        intent.putExtra("shop_data", shop);
        activity.startActivity(intent);
    }

    @Override
    public void onRefresh() {
        activity.loadShops();
        activity.loadHotGoods();
        // The spinner is turned off right after both load calls return.
        activity.refreshLayout.setRefreshing(false);
    }
}
