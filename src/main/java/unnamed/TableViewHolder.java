/*
 * Holds references to the many subviews of a table row; the constructor only passes the item view
 * to BaseViewHolder, so each field stays null until the code creating the holder assigns it.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class TableViewHolder extends BaseViewHolder {
    public View photoContainer;
    public ImageView arrowView;
    public TextView nameText;
    public View selectedView;
    public TextView tagText;
    public TextView subtitleText;
    public View divider;
    public ImageView iconView;
    public TextView priceText;
    public TextView noteText;
    public View bottomDivider;
    public View containerView;
    public TextView countText;
    public TextView titleText;
    public TextView capacityText;

    public TableViewHolder(View itemView) {
        super(itemView);
    }
}
