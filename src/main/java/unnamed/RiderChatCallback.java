/*
 * Handles the rider chat's two reply kinds. Kind 0 rebuilds the message list from the reply,
 * keeping only this order's entries, or all entries when orderId is null, then redraws and scrolls
 * to the newest row. Kind 1 reloads the whole chat on any HTTP reply and removes the last row when
 * the send fails.
 */
package unnamed;

import android.widget.Toast;

import com.tormedor.xinfenuser.activity.ChatRiderActivity;
import com.tormedor.xinfenuser.bean.ChatMsgBean;
import com.tormedor.xinfenuser.bean.MessageBean;
import com.tormedor.xinfenuser.net.BaseResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Replies of the rider chat. Kind 0: the rider's message list, of which this order's messages are
 * shown, type 3 (rider chat) as the rider's and the rest as the user's. Kind 1: a sent message,
 * after which the chat reloads; on failure the unsent row is dropped.
 */
public final class RiderChatCallback implements Callback {
    public final ChatRiderActivity activity;
    public final int kind;

    public RiderChatCallback(ChatRiderActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Any reply to a send, even an error code, reloads the chat.
        if (kind != 0) {
            activity.loadChatData();
            return;
        }
        if (!response.isSuccessful() || response.body() == null || !((BaseResponse) response.body()).isSuccess()) return;
        List<MessageBean> list = (List<MessageBean>) ((BaseResponse) response.body()).getData();
        // A null data list keeps the current messages instead of clearing them.
        if (list == null) return;
        activity.messages.clear();
        for (MessageBean m : list) {
            if (m == null || (activity.orderId != null && !activity.orderId.equals(m.getOrderId()))) continue;
            // Type 3 maps to 1 and every other type maps to 0 in the second constructor value.
            ChatMsgBean bean = new ChatMsgBean(m.getContent(), m.getType() == 3 ? 1 : 0);
            bean.setChatType(ChatMsgBean.CHAT_TYPE_RIDER);
            bean.setSenderType(m.getType() == 3 ? "rider" : "user");
            bean.setSenderName(m.getType() == 3 ? activity.riderName : null);
            bean.setTargetId(activity.riderId);
            bean.setTargetName(activity.riderName);
            bean.setOrderId(activity.orderId);
            activity.messages.add(bean);
        }
        activity.messageAdapter.notifyDataSetChanged();
        if (!activity.messages.isEmpty()) {
            // Jumps to the last index, so 12 messages scroll to position 11.
            activity.messageList.scrollToPosition(activity.messages.size() - 1);
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        if (kind == 0) return;
        Toast.makeText(activity, "发送失败: " + t.getMessage(), Toast.LENGTH_SHORT).show();
        if (!activity.messages.isEmpty()) {
            // Treats the last row as the unsent message, and removes nothing when the list is
            // empty.
            activity.messages.remove(activity.messages.size() - 1);
            activity.messageAdapter.notifyDataSetChanged();
        }
    }
}
