package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** A dish row of the banquet detail: picture, name and price. */
public final class BanquetDetailHolder extends BaseViewHolder {
    public ImageView imageView;
    public TextView nameView;
    public TextView priceView;

    public BanquetDetailHolder(View itemView) {
        super(itemView);
    }
}
