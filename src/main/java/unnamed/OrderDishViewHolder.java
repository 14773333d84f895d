package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * One dish row of an order; MixedListAdapter fills the fields after building it.
 */
public final class OrderDishViewHolder extends BaseViewHolder {
    public TextView dishName;
    public TextView dishPrice;
    public TextView dishCount;

    public OrderDishViewHolder(View itemView) {
        super(itemView);
    }
}
