/*
 * Holds the view references of one shop row; the constructor sets none of them, so each must be
 * assigned before it is used.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** Row of the help-buy shop list (item_help_shop). */
public final class HelpShopViewHolder extends BaseViewHolder {
    public ImageView coverView;
    public TextView shopNameView, addressView, distanceView, phoneButton, goButton;

    public HelpShopViewHolder(View itemView) {
        super(itemView);
    }
}
