/*
 * Routes clicks in OrderListActivity by a fixed action code: 0 closes the activity, 1 to 6 switch
 * to the tab with the same number, and any other code switches to tab 7.
 */
package unnamed;

import android.view.View;

import com.tormedor.xinfenuser.activity.OrderListActivity;

public final class OrderListClickListener implements View.OnClickListener {
    public final int action;
    public final OrderListActivity activity;

    public OrderListClickListener(OrderListActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0: {
                this.activity.finish();
                return;
            }
            case 1: {
                // Each tab case passes its own code straight through, so adding a tab means adding
                // a case before default, which would otherwise send it to tab 7.
                this.activity.switchTab(1);
                return;
            }
            case 2: {
                this.activity.switchTab(2);
                return;
            }
            case 3: {
                this.activity.switchTab(3);
                return;
            }
            case 4: {
                this.activity.switchTab(4);
                return;
            }
            case 5: {
                this.activity.switchTab(5);
                return;
            }
            case 6: {
                this.activity.switchTab(6);
                return;
            }
            // Default catches every code outside 0 to 6, e.g. 7 or 12, and always selects tab 7.
            default: {
                this.activity.switchTab(7);
                return;
            }
        }
    }
}
