package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** A hot food page: food picture, name, price, shop avatar, shop name and sales. */
public final class HotFoodHolder extends BaseViewHolder {
    public ImageView imageView;
    public TextView nameView;
    public TextView priceView;
    public ImageView shopAvatarView;
    public TextView shopNameView;
    public TextView salesView;

    public HotFoodHolder(View itemView) {
        super(itemView);
    }
}
