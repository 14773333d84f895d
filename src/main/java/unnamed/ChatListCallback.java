/*
 * Handles the chat-history response for a shop chat screen. Once every layer of the response
 * checks out, it tags each message with its direction and the activity's shop and order details.
 * It then replaces the activity's message list, refreshes the adapter and scrolls to the newest
 * entry. A failed check or a network failure leaves the screen unchanged.
 */
package unnamed;

import com.tormedor.xinfenuser.activity.ChatShopActivity;
import com.tormedor.xinfenuser.bean.ChatMsgBean;
import com.tormedor.xinfenuser.net.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ChatListCallback implements Callback {
    public final ChatShopActivity activity;

    public ChatListCallback(ChatShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        ChatMsgBean.ChatListResponse chatListResponse;
        if (response.isSuccessful() && response.body() != null && ((BaseResponse) response.body()).isSuccess() && (chatListResponse = (ChatMsgBean.ChatListResponse) ((BaseResponse) response.body()).getData()) != null && chatListResponse.getMessages() != null) {
            List<ChatMsgBean> messages = chatListResponse.getMessages();
            if (messages != null) {
                ArrayList list = new ArrayList<>();
                // Null entries are dropped, so the list can be shorter than the server's.
                for (ChatMsgBean bean : messages) {
                    if (bean == null) {
                        continue;
                    }
                    // 0 marks messages sent by the user, 1 those received.
                    if (bean.isSelfMessage()) {
                        bean.setMsgType(0);
                    } else {
                        bean.setMsgType(1);
                    }
                    bean.setChatType(1);
                    bean.setTargetId(activity.targetShopId);
                    bean.setTargetName(activity.shopName);
                    bean.setOrderId(activity.orderId);
                    list.add(bean);
                }
                // Clearing before adding replaces the earlier history instead of appending
                // duplicates when the history is loaded again.
                activity.messages.clear();
                activity.messages.addAll(list);
                activity.messageAdapter.notifyDataSetChanged();
                if (!activity.messages.isEmpty()) {
                    // The last index is size - 1, so with 5 messages the list scrolls to position
                    // 4.
                    activity.messageList.scrollToPosition(activity.messages.size() - 1);
                }
            }
        }
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
    }
}
