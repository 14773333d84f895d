package unnamed;

import android.view.View;

/**
 * A row of the shop cart list (shop header or goods).
 */
public final class CartViewHolder extends BaseViewHolder {

    public CartViewHolder(View itemView) {
        super(itemView);
    }
}
