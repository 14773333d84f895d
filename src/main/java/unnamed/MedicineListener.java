/*
 * Reacts to MedicineActivity events. A shop click opens ShopActivity with the shop as shop_data,
 * and a tab selection filters the activity's allShops by category into its shop adapter.
 */
package unnamed;

import android.content.Intent;

import com.tormedor.xinfenuser.activity.MedicineActivity;
import com.tormedor.xinfenuser.activity.ShopActivity;
import com.tormedor.xinfenuser.bean.ShopBean;
import com.tormedor.xinfenuser.bean.SuperTabBean;

import java.util.ArrayList;

public final class MedicineListener implements ShopCallback, TabSelectListener {
    public final MedicineActivity activity;

    public MedicineListener(MedicineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShopClick(ShopBean shop) {
        {
            Intent intent = new Intent(activity, ShopActivity.class);
            intent.putExtra("shop_data", shop);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onTabSelected(SuperTabBean tab) {
        {
            String catName = tab.getTabName();
            MedicineActivity act = activity;
            // With no loaded shops nothing is updated, so the adapter keeps its current list.
            if (act.allShops != null && !act.allShops.isEmpty()) {
                if ("全部店铺".equals(catName)) {
                    // The all-shops tab passes a copy rather than allShops itself.
                    act.shopAdapter.updateShops(new ArrayList<>(act.allShops));
                } else {
                    ArrayList<ShopBean> filtered = new ArrayList<>();
                    for (Object o : act.allShops) {
                        ShopBean s = (ShopBean) o;
                        // Matching is exact and case-sensitive against the tab name, which must be
                        // non-null here; e.g. a tab named Pharmacy keeps only shops whose category
                        // equals Pharmacy.
                        if (catName.equals(s.getCategory())) {
                            filtered.add(s);
                        }
                    }
                    act.shopAdapter.updateShops(filtered);
                }
            }
        }
    }
}
