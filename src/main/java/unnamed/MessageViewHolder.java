package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** A message row (item_message): type icon, unread dot, title, content, time. */
public final class MessageViewHolder extends BaseViewHolder {
    public ImageView iconView;
    public View unreadDot;
    public TextView titleView;
    public TextView contentView;
    public TextView timeView;

    public MessageViewHolder(View itemView) {
        super(itemView);
    }
}
