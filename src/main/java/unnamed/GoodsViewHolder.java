/*
 * Holds the view references of one goods row. The constructor only passes the item view up, so
 * every field stays null until something else assigns it.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A goods row of the shop page's goods list.
 */
public final class GoodsViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public TextView nameText;
    public TextView saleText;
    public TextView priceText;
    public TextView hotTag;
    public TextView discountTag;
    public TextView newTag;
    public View minusButton;
    public TextView countText;
    public View addButton;

    public GoodsViewHolder(View itemView) {
        super(itemView);
    }
}
