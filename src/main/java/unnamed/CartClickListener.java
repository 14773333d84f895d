/*
 * Handles the shop cart's back and manage buttons. Kind 0 closes the screen, and any other kind
 * switches the managing mode and relabels both buttons to match.
 */
package unnamed;

import android.view.View;

import com.tormedor.xinfenuser.activity.ShopCartActivity;

/**
 * Shop cart buttons: 0 back, 1 管理/完成 (while managing, the settle button deletes the selected
 * goods).
 */
public final class CartClickListener implements View.OnClickListener {
    public final ShopCartActivity activity;
    public final int kind;

    public CartClickListener(ShopCartActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            activity.finish();
            return;
        }
        // Each tap flips the flag on the activity, so two taps bring back 管理 and 结算.
        activity.managing = !activity.managing;
        activity.tvManage.setText(activity.managing ? "完成" : "管理");
        activity.tvSettle.setText(activity.managing ? "删除" : "结算");
    }
}
