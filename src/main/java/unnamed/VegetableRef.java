package unnamed;

import android.content.Intent;

import com.tormedor.xinfenuser.activity.ShopActivity;
import com.tormedor.xinfenuser.activity.VegetableActivity;
import com.tormedor.xinfenuser.bean.ShopBean;

/**
 * The vegetable screen as its category tabs (ClickActionListener 25) and its banner showcase see it.
 */
public final class VegetableRef implements ShopCallback {
    public final VegetableActivity activity;

    public VegetableRef(VegetableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShopClick(ShopBean shop) {
        Intent intent = new Intent(activity, ShopActivity.class);
        intent.putExtra("shop_data", shop);
        activity.startActivity(intent);
    }
}
