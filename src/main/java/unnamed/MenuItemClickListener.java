/*
 * Handles a tap on a message row. For kind 0, the only kind the constructor sets, it marks the
 * message read locally, enqueues a read request, refreshes the message list, and then acts on the
 * message type. Type 0 shows a dialog, 1 opens the order list, 2 and 3 open a chat screen with
 * order extras, and any other type shows a toast.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.tormedor.xinfenuser.activity.ChatRiderActivity;
import com.tormedor.xinfenuser.activity.ChatShopActivity;
import com.tormedor.xinfenuser.activity.MessageActivity;
import com.tormedor.xinfenuser.activity.OrderListActivity;
import com.tormedor.xinfenuser.bean.MessageBean;

/**
 * kind 0 opens a tapped message.
 */
public final class MenuItemClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; the constructor always sets 0.
     */
    public final int kind;
    public final Object owner;
    public final Object payload;

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0 -> {
                // owner must be a HelpAdapter whose activity is a MessageActivity; when that
                // activity is null, the tap does nothing.
                MessageActivity act = (MessageActivity) ((HelpAdapter) owner).activity;
                if (act != null) {
                    MessageBean msg = (MessageBean) payload;
                    // The flag is set before the asynchronous request, so the refreshed list shows
                    // the message as read without waiting for the reply.
                    msg.setRead(true);
                    com.tormedor.xinfenuser.net.RetrofitClient.getApi().readMessage(msg.getId()).enqueue(new MessageListCallback(act, 1));
                    if (act.messageAdapter != null) act.messageAdapter.notifyDataSetChanged();

                    switch (msg.getType()) {
                        case 0 -> {
                            MultiModeCallback dialog = new MultiModeCallback(act);
                            String title = msg.getTitle();
                            // dialog.target is cast to DialogParams, and the title and message are
                            // set on it before createAndShow.
                            DialogParams params = (DialogParams) dialog.target;
                            params.title = title;
                            params.message = msg.getContent();
                            dialog.setPositiveButton("确定", null);
                            dialog.createAndShow();
                        }
                        case 1 -> act.startActivity(new Intent(act, OrderListActivity.class));
                        // Types 2 and 3 both pass the order id; shop chat adds shop_name, and
                        // rider chat adds rider_name.
                        case 2 -> {
                            Intent chatShop = new Intent(act, ChatShopActivity.class);
                            chatShop.putExtra("order_id", msg.getOrderId());
                            chatShop.putExtra("shop_name", msg.getShopName());
                            act.startActivity(chatShop);
                        }
                        case 3 -> {
                            Intent chatRider = new Intent(act, ChatRiderActivity.class);
                            chatRider.putExtra("order_id", msg.getOrderId());
                            chatRider.putExtra("rider_name", msg.getRiderName());
                            act.startActivity(chatRider);
                        }
                        default -> Toast.makeText(act, "消息详情", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * The only constructor, so kind is always 0.
     */
    public MenuItemClickListener(HelpAdapter adapter, MessageBean data) {
        this.kind = 0;
        this.owner = adapter;
        this.payload = data;
    }
}
