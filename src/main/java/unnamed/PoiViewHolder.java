package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * A place found by the map screen's search.
 */
public final class PoiViewHolder extends BaseViewHolder {
    public TextView nameView;
    public TextView addressView;

    public PoiViewHolder(View itemView) {
        super(itemView);
    }
}
