/*
 * Holds one small-category item's icon; the constructor leaves imageView unset, so whoever creates
 * the holder must assign it.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

/** A food small-category icon (item_small_category). */
public final class SmallCategoryViewHolder extends BaseViewHolder {
    public ImageView imageView;

    public SmallCategoryViewHolder(View itemView) {
        super(itemView);
    }
}
