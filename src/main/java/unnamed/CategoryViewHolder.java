package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * A row of the shop page's left category list, or of the banquet detail's dish categories.
 */
public final class CategoryViewHolder extends BaseViewHolder {
    public TextView nameText;
    public View indicator;

    public CategoryViewHolder(View itemView) {
        super(itemView);
    }
}
