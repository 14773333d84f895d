/*
 * Holds one order card's views. CardListAdapter fills the fields after construction, so they stay
 * null until then.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One order card; CardListAdapter fills the fields after building it.
 */
public final class OrderCardViewHolder extends BaseViewHolder {
    public View contentLayout;
    public View deleteButton;
    public ImageView shopAvatarView;
    public ImageView goodsImage;
    public TextView shopNameView;
    public TextView goodsNameView;
    public TextView goodsPriceView;
    public TextView goodsCountView;
    public TextView orderStatusView;
    public View buyAgainButton;
    public View chatShopButton;
    public View chatRiderButton;
    public View shopMsgDot;
    public View riderMsgDot;
    /**
     * Unread count text, kept separate from the two dot views.
     */
    public TextView unreadBadge;

    public OrderCardViewHolder(View itemView) {
        super(itemView);
    }
}
