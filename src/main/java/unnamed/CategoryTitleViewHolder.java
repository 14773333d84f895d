package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A category title row of the shop page's goods list.
 */
public final class CategoryTitleViewHolder extends RecyclerView.ViewHolder {
    public TextView titleText;

    public CategoryTitleViewHolder(View itemView) {
        super(itemView);
    }
}
