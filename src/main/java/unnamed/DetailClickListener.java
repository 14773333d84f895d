package unnamed;

import android.content.Intent;
import android.view.View;

import com.tormedor.xinfenuser.activity.HelpPublishActivity;
import com.tormedor.xinfenuser.activity.HelpShopDetailActivity;
import com.tormedor.xinfenuser.activity.HelpTaskActivity;

/**
 * Clicks of the partner shop detail screen: 0 back, 1 my tasks, 2 publish a help-buy task for
 * this shop.
 */
public final class DetailClickListener implements View.OnClickListener {
    public final HelpShopDetailActivity activity;
    public final int action;

    public DetailClickListener(HelpShopDetailActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        HelpShopDetailActivity act = activity;
        switch (action) {
            case 0:
                act.finish();
                break;
            case 1:
                act.startActivity(new Intent(act, HelpTaskActivity.class));
                break;
            default:
                Intent intent = new Intent(act, HelpPublishActivity.class);
                intent.putExtra("help_shop_id", act.shopId);
                intent.putExtra("help_shop_name", act.shopName);
                // The shop name stands in for a blank address, as on the shop list.
                intent.putExtra("help_shop_address", act.shopAddress.isEmpty() ? act.shopName : act.shopAddress);
                intent.putExtra("help_shop_lat", act.shopLat);
                intent.putExtra("help_shop_lng", act.shopLng);
                act.startActivity(intent);
                break;
        }
    }
}
