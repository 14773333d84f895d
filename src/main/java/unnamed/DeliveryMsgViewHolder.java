package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A rider's delivery-photo message; MixedListAdapter fills the fields after building it.
 */
public final class DeliveryMsgViewHolder extends BaseViewHolder {
    public TextView nameView;
    public TextView deliveryText;
    public ImageView firstPhoto;
    public ImageView secondPhoto;

    public DeliveryMsgViewHolder(View itemView) {
        super(itemView);
    }
}
