/*
 * Click handler whose type decides the action: types 0 to 2 do nothing, and any other type settles
 * or deletes the selected items in the shared cart. The ShopCartActivity constructor gives type 3;
 * the activity is taken from the clicked view's context at click time rather than stored.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.tormedor.xinfenuser.activity.MineActivity;
import com.tormedor.xinfenuser.activity.OrderConfirmActivity;
import com.tormedor.xinfenuser.activity.ShopCartActivity;
import com.tormedor.xinfenuser.bean.DishBean;
import com.tormedor.xinfenuser.utils.DataManager;

import java.util.ArrayList;

public final class TabClickListener implements View.OnClickListener {
    public final int type;

    /**
     * Both arguments are ignored, and a click of this type does nothing.
     */
    public TabClickListener(BannerAdapter source, int index) {
        this.type = 0;
    }

    public TabClickListener(int type) {
        this.type = type;
    }

    /**
     * The activity is not stored; onClick reads it from the view's context.
     */
    public TabClickListener(ShopCartActivity activity) {
        this.type = 3;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0 -> { }
            case 1 -> {
            }
            case 2 -> {
            }
            // Type 3 from the ShopCartActivity constructor, and any type outside 0 to 2, ends
            // here: the shop cart's settle button (delete while managing).
            default -> {
                // The clicked view's context must be the ShopCartActivity itself, or this cast
                // throws.
                ShopCartActivity activity = (ShopCartActivity) v.getContext();
                ArrayList<DishBean> picked = new ArrayList<>();
                // The selection keeps the cart's order, taken from the shared DataManager list.
                for (DishBean dish : DataManager.getCartList()) {
                    if (dish.isSelected()) picked.add(dish);
                }
                // An empty selection shows a toast and changes nothing in either mode.
                if (picked.isEmpty()) {
                    Toast.makeText(activity, "请选择商品", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (activity.managing) {
                    // The cart is saved before the adapter reloads and the total is refreshed.
                    DataManager.getCartList().removeAll(picked);
                    DataManager.saveCartList();
                    activity.cartAdapter.load();
                    activity.updateTotal();
                    return;
                }
                // Every picked dish must share the first dish's shop id, and a null id there
                // rejects the whole selection. For example, two dishes from shop A pass, but
                // adding one from shop B rejects them all.
                String shopId = picked.get(0).getShopId();
                for (DishBean dish : picked) {
                    if (shopId == null || !shopId.equals(dish.getShopId())) {
                        Toast.makeText(activity, "只能选择同一个商家的商品一起结算", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                Intent intent = new Intent(activity, OrderConfirmActivity.class);
                // DishBean is Parcelable, as this extra requires. The shop name is taken from the
                // first dish.
                intent.putParcelableArrayListExtra("dish_list", picked);
                intent.putExtra("from_cart", true);
                intent.putExtra("shop_id", shopId);
                intent.putExtra("shop_name", picked.get(0).getShopName());
                activity.startActivity(intent);
            }
        }
    }
}
