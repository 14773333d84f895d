package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** A shop row (item_shop): cover, name, score, monthly sales, distance, start price, delivery fee. */
public final class ShopViewHolder extends BaseViewHolder {
    public ImageView coverView;
    public TextView shopNameView;
    public TextView scoreView;
    public TextView monthSaleView;
    public TextView distanceView;
    public TextView startPriceView;
    public TextView deliveryFeeView;

    public ShopViewHolder(View itemView) {
        super(itemView);
    }
}
