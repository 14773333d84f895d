/*
 * Keeps the content text, image and sender name views of a message row, found once when the holder
 * is created so binding code can reuse them.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormedor.xinfenuser.R;

public final class MessageViewHolder2 extends BaseViewHolder {
    public final TextView contentText;
    public final ImageView image;
    public final TextView senderName;

    public MessageViewHolder2(View view) {
        super(view);
        this.contentText = (TextView) view.findViewById(R.id.tv_msg_content);
        this.image = (ImageView) view.findViewById(R.id.iv_msg_image);
        this.senderName = (TextView) view.findViewById(R.id.tv_sender_name);
    }
}
