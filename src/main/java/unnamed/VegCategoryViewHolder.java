package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** A vegetable category tab (item_veg_category): icon and name. */
public final class VegCategoryViewHolder extends BaseViewHolder {
    public ImageView iconView;
    public TextView nameView;

    public VegCategoryViewHolder(View itemView) {
        super(itemView);
    }
}
