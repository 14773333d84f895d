/*
 * Holds the views of one saved-address row. The fields are public and start null, because the
 * constructor only hands the row view to BaseViewHolder, so each field must be assigned before
 * use.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A saved address row of the address list.
 */
public final class AddressViewHolder extends BaseViewHolder {
    public TextView nameView;
    public TextView phoneView;
    public TextView addressView;
    public TextView defaultTagView;
    public ImageView defaultCheckView;
    public LinearLayout setDefaultLayout;
    public LinearLayout editLayout;
    public LinearLayout deleteLayout;

    public AddressViewHolder(View itemView) {
        super(itemView);
    }
}
