/*
 * Holds the views of one task row: text fields plus the containers for the finish code, the
 * claimer, the actions and the shop badge. The constructor only passes the item view up and leaves
 * every field to be filled in elsewhere.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Row of the errand task list (item_help_task). */
public final class HelpTaskViewHolder extends BaseViewHolder {
    public TextView titleView, descView, rewardView, categoryView, addressView, statusView;
    public TextView mineBadgeView, payMethodView, expectView, finishCodeView;
    public TextView claimerNameView, claimerPhoneView, chatButton, cancelButton, chatUnreadView;
    public TextView shopBadgeView, shopDistanceView;
    public LinearLayout finishCodeLayout, claimerLayout, actionsLayout, shopBadgeLayout;

    public HelpTaskViewHolder(View itemView) {
        super(itemView);
    }
}
