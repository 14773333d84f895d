package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A shop comment row: user, five stars, time, text, images and the shop's reply. */
public final class ShopCommentHolder extends BaseViewHolder {
    public TextView userNameView;
    public ImageView star1;
    public ImageView star2;
    public ImageView star3;
    public ImageView star4;
    public ImageView star5;
    public TextView timeView;
    public TextView contentView;
    public LinearLayout imagesLayout;
    public LinearLayout replyLayout;
    public TextView replyView;

    public ShopCommentHolder(View itemView) {
        super(itemView);
    }
}
