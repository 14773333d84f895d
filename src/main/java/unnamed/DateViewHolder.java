package unnamed;

import android.view.View;
import android.widget.TextView;

/** A date cell of the banquet detail: the date above its booking status. */
public final class DateViewHolder extends BaseViewHolder {
    public TextView dateText;
    public TextView statusText;

    public DateViewHolder(View itemView) {
        super(itemView);
    }
}
