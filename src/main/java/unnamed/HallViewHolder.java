package unnamed;

import android.view.View;

/** A hall row of the banquet detail; the item view is the hall's name TextView. */
public final class HallViewHolder extends BaseViewHolder {
    public HallViewHolder(View itemView) {
        super(itemView);
    }
}
