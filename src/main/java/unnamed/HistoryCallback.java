/*
 * Handles the reply to a chat history request for one errand task. On success it rebuilds the
 * activity's message list from the server data, tags each message for display and scrolls to the
 * newest one. A failed status, an error result or a missing message list leaves the shown messages
 * untouched, and network failures are ignored.
 */
package unnamed;

import com.tormedor.xinfenuser.activity.HelpChatActivity;
import com.tormedor.xinfenuser.bean.ChatMsgBean;
import com.tormedor.xinfenuser.net.BaseResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Errand chat history: replaces the shown messages with the server's, marks each as sent (0) or
 * received (1) and scrolls to the newest.
 */
public final class HistoryCallback implements Callback {
    public final HelpChatActivity activity;

    public HistoryCallback(HelpChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (!response.isSuccessful() || response.body() == null || !((BaseResponse) response.body()).isSuccess()) return;
        ChatMsgBean.ChatListResponse data = (ChatMsgBean.ChatListResponse) ((BaseResponse) response.body()).getData();
        if (data == null || data.getMessages() == null) return;
        List<ChatMsgBean> list = data.getMessages();
        // The list is cleared only after the data is known to be usable, so a bad reply never
        // empties the screen.
        activity.messages.clear();
        for (ChatMsgBean bean : list) {
            // Null entries are skipped, so the shown count can be lower than the size of the
            // server's list.
            if (bean == null) continue;
            bean.setMsgType(bean.isSelfMessage() ? 0 : 1);
            bean.setChatType(2);
            bean.setTargetId(String.valueOf(activity.taskId));
            bean.setTargetName(activity.claimerName);
            activity.messages.add(bean);
        }
        activity.chatAdapter.notifyDataSetChanged();
        // Scrolling is skipped when no message is left, since size() - 1 would then be -1.
        if (!activity.messages.isEmpty()) {
            activity.messageList.scrollToPosition(activity.messages.size() - 1);
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
    }
}
