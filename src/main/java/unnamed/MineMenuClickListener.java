/*
 * Handles MineActivity's menu taps, with the action code fixed per listener choosing between an
 * update check, going home, opening orders or opening the cart.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.tormedor.xinfenuser.activity.CartActivity;
import com.tormedor.xinfenuser.activity.MainActivity;
import com.tormedor.xinfenuser.activity.MineActivity;
import com.tormedor.xinfenuser.activity.OrderListActivity;

public final class MineMenuClickListener implements View.OnClickListener {

    public final MineActivity activity;
    public final int action;

    public MineMenuClickListener(MineActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                Toast.makeText(activity, "\u6b63\u5728\u68c0\u67e5\u66f4\u65b0...", Toast.LENGTH_SHORT).show();
                CompatUtils.checkForUpdate(activity);
                return;
            }
            case 1: {
                // When this screen is its task's only activity, MainActivity is started first so
                // finishing does not leave the task empty.
                if (activity.isTaskRoot()) {
                    activity.startActivity(new Intent(activity, MainActivity.class));
                }
                activity.finish();
                return;
            }
            case 2: {
                // Orders open only when ensureLoggedIn returns true; otherwise this screen stays
                // open.
                if (activity.ensureLoggedIn()) {
                    activity.startActivity(new Intent(activity, OrderListActivity.class));
                    activity.finish();
                }
                return;
            }
            // Every code other than 0, 1 and 2 opens the cart and closes this screen.
            default: {
                activity.startActivity(new Intent(activity, CartActivity.class));
                activity.finish();
                return;
            }
        }
    }
}
