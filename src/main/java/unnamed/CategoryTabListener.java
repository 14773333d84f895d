/*
 * Filters the entertainment page's shops by the selected category tab and opens a shop's page when
 * a shop is tapped. Filtering reads the activity's full shop list and pushes a new list to its
 * adapter. A shop matches only when its category equals the tab name exactly.
 */
package unnamed;

import android.content.Intent;

import com.tormedor.xinfenuser.activity.EntertainmentActivity;
import com.tormedor.xinfenuser.activity.ShopActivity;
import com.tormedor.xinfenuser.bean.ShopBean;
import com.tormedor.xinfenuser.bean.SuperTabBean;

import java.util.ArrayList;

/**
 * 娱乐页：分类标签筛选商铺，轮播里的商铺点击后打开店铺页。
 */
public final class CategoryTabListener implements TabSelectListener, ShopCallback {
    public final EntertainmentActivity activity;

    public CategoryTabListener(EntertainmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(SuperTabBean tab) {
        String catName = tab.getTabName();
        // 没有商铺数据时保持当前列表
        if (activity.allShops == null || activity.allShops.isEmpty()) return;
        if ("全部娱乐".equals(catName)) {
            // 全部娱乐 passes a copy of every shop, so the adapter never receives allShops itself.
            activity.shopAdapter.updateShops(new ArrayList<>(activity.allShops));
            return;
        }
        ArrayList<ShopBean> filtered = new ArrayList<>();
        for (Object o : activity.allShops) {
            ShopBean s = (ShopBean) o;
            if (catName.equals(s.getCategory())) {
                filtered.add(s);
            }
        }
        // A tab that no shop matches yields an empty list, which clears the shown shops.
        activity.shopAdapter.updateShops(filtered);
    }

    @Override
    public void onShopClick(ShopBean shop) {
        Intent intent = new Intent(activity, ShopActivity.class);
        // The whole ShopBean travels in the intent under the key shop_data.
        intent.putExtra("shop_data", shop);
        activity.startActivity(intent);
    }
}
