/*
 * Holds a list row's status, subtitle, title, icon and time views. The constructor only passes the
 * row view to uh0, so these fields start null.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder2 extends RecyclerView.ViewHolder {
    public TextView statusView;
    public TextView subtitleView;

    public TextView titleView;

    public ImageView iconView;

    public TextView timeView;

    public ItemViewHolder2(View view) {
        super(view);
    }
}
