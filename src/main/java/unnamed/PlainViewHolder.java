package unnamed;

import android.view.View;

/**
 * Wraps a row whose views are looked up at bind time.
 */
public final class PlainViewHolder extends BaseViewHolder {
    public PlainViewHolder(View itemView) {
        super(itemView);
    }
}
