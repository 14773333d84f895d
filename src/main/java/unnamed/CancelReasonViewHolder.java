package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One cancel-reason row; CardListAdapter fills the fields after building it.
 */
public final class CancelReasonViewHolder extends BaseViewHolder {
    public ImageView checkIcon;
    public TextView reasonText;

    public CancelReasonViewHolder(View itemView) {
        super(itemView);
    }
}
