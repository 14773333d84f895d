/*
 * Holds the views of one list row. The constructor only passes the item view to the superclass, so
 * each view field stays null until it is assigned.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ItemViewHolder extends BaseViewHolder {
    public LinearLayout actionLayout;
    public LinearLayout contentLayout;
    public ImageView imageView;
    public LinearLayout infoLayout;
    public TextView priceView;
    public TextView statusView;
    public TextView subtitleView;
    public TextView titleView;
    public ItemViewHolder(View v) {
        super(v);
    }
}
