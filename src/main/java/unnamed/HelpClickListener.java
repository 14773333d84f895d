/*
 * Maps each button of the help-buy shop screen to an action through the index fixed at
 * construction. Index 3, like any unknown index, opens the publish page with a null shop, and
 * index 2 runs the same search as the keyboard's search action.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tormedor.xinfenuser.activity.HelpShopActivity;
import com.tormedor.xinfenuser.activity.HelpTaskActivity;

/**
 * Clicks of the help-buy shop screen: 0 back, 1 my tasks, 2 search, 3 publish without a shop.
 */
public final class HelpClickListener implements View.OnClickListener {

    public final HelpShopActivity activity;
    public final int action;

    public HelpClickListener(HelpShopActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                activity.finish();
                break;
            case 1:
                activity.startActivity(new Intent(activity, HelpTaskActivity.class));
                break;
            case 2:
                activity.search();
                break;
            default:
                activity.openPublishPage(null);
                break;
        }
    }
}
