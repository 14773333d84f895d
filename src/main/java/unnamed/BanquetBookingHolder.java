package unnamed;

import android.view.View;
import android.widget.TextView;

/** A booking row of the banquet main page; the views are built in code. */
public final class BanquetBookingHolder extends BaseViewHolder {
    public TextView titleView;
    public TextView statusView;
    public TextView dateView;
    public TextView detailView;
    public TextView remarkView;
    public TextView phoneView;
    public TextView callButton;

    public BanquetBookingHolder(View itemView) {
        super(itemView);
    }
}
