package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** A shop showcase row: avatar, name and four goods pictures with prices. */
public final class ShopShowcaseHolder extends BaseViewHolder {
    public ImageView avatarView;
    public TextView nameView;
    public ImageView[] goodsImages;
    public TextView[] goodsPrices;

    public ShopShowcaseHolder(View itemView) {
        super(itemView);
    }
}
