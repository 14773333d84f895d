/*
 * View holder with icon, title and subtitle views that the constructor leaves null for the caller
 * to assign.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ShopViewHolder2 extends BaseViewHolder {
    public ImageView iconView;
    public TextView titleView;
    public TextView subtitleView;

    public ShopViewHolder2(View itemView) {
        super(itemView);
    }
}
