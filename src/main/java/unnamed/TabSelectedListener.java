/*
 * Turns taps on the shop page's tab bar into screen launches: position 1 opens the comments and
 * position 2 the shop details, each given the host's shopBean. After either launch it posts
 * DispatchRunnable 26 on the tab layout; position 0 or any other position returns without doing
 * anything.
 */
package unnamed;

import android.content.Intent;

import com.google.android.material.tabs.TabLayout;
import com.tormedor.xinfenuser.activity.ShopActivity;
import com.tormedor.xinfenuser.activity.ShopCommentActivity;
import com.tormedor.xinfenuser.activity.ShopDetailActivity;

/**
 * Shop page tabs: 评价 opens the comments, 商家 the shop info; afterwards tab 0 is selected again.
 */
public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final ShopActivity host;

    public TabSelectedListener(ShopActivity host) {
        this.host = host;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        if (position == 1) {
            Intent intent = new Intent(host, ShopCommentActivity.class);
            intent.putExtra("shop_data", host.shopBean);
            host.startActivity(intent);
        } else if (position == 2) {
            Intent intent = new Intent(host, ShopDetailActivity.class);
            // The same shop goes under the key shop here, not shop_data as for the comments
            // screen.
            intent.putExtra("shop", host.shopBean);
            host.startActivity(intent);
        } else {
            return;
        }
        // Posting to the tab layout makes this run after the current selection callback has
        // finished, not inside it.
        host.tabLayout.post(new DispatchRunnable(26, this));
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
