/*
 * Handles hotel list interactions for HotelActivity. Selecting a tab filters the activity's
 * originalList into its shop adapter, and clicking a shop opens ShopActivity with that shop.
 */
package unnamed;

import android.content.Intent;

import com.tormedor.xinfenuser.activity.HotelActivity;
import com.tormedor.xinfenuser.activity.ShopActivity;
import com.tormedor.xinfenuser.bean.ShopBean;
import com.tormedor.xinfenuser.bean.SuperTabBean;

import java.util.ArrayList;

public final class HotelShopCallback implements ShopCallback, TabSelectListener {
    public final HotelActivity activity;

    public HotelShopCallback(HotelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(SuperTabBean superTabBean) {
        String tabName = superTabBean.getTabName();
        HotelActivity activity = this.activity;
        // With no shops loaded, the adapter is left untouched. The 全部酒店 tab shows a copy of every
        // shop, while any other tab keeps only the shops whose category equals the tab name
        // exactly.
        if (activity.originalList != null && !activity.originalList.isEmpty()) {
            if ("全部酒店".equals(tabName)) {
                activity.shopAdapter.updateShops(new ArrayList(activity.originalList));
                return;
            }
            ArrayList arrayList = new ArrayList();
            for (Object item : activity.originalList) {
                ShopBean obj = (ShopBean) item;
                if (tabName.equals(obj.getCategory())) {
                    arrayList.add(obj);
                }
            }
            activity.shopAdapter.updateShops(arrayList);
        }
    }

    @Override
    public void onShopClick(ShopBean shopBean) {
        Intent intent = new Intent(activity, ShopActivity.class);
        // ShopActivity receives the bean under the shop_data key.
        intent.putExtra("shop_data", shopBean);
        activity.startActivity(intent);
    }
}
