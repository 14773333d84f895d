package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** A category tab (item_super_tab): icon and name. */
public final class SuperTabViewHolder extends BaseViewHolder {
    public ImageView iconView;
    public TextView nameView;

    public SuperTabViewHolder(View itemView) {
        super(itemView);
    }
}
