package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** A big shop card (item_shop_big_card): name, score, four goods pictures, prices, distance, time. */
public final class ShopCardViewHolder extends BaseViewHolder {
    public TextView tvShopName;
    public TextView tvShopScore;
    public ImageView ivGoods1;
    public ImageView ivGoods2;
    public ImageView ivGoods3;
    public ImageView ivGoods4;
    public TextView tvStartPrice;
    public TextView tvDeliveryFee;
    public TextView tvDistance;
    public TextView tvDeliveryTime;

    public ShopCardViewHolder(View itemView) {
        super(itemView);
    }
}
