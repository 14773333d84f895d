/*
 * Raw-typed Retrofit callback shared by the message screen and the home screen. The list it loads
 * is the static MessageActivity.messages, so both screens read the same list. An instanceof check
 * on screen decides which views are refreshed.
 */
package unnamed;

import android.view.View;

import com.tormedor.xinfenuser.activity.MainActivity;
import com.tormedor.xinfenuser.activity.MessageActivity;
import com.tormedor.xinfenuser.net.BaseResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 消息接口回调。kind 0：api/message/list 的结果替换 MessageActivity.messages，再刷新发起请求的
 * 页面（消息列表或首页红点）；kind 1：标记已读的结果，无需处理。
 */
public final class MessageListCallback implements Callback {
    public final Object screen;
    public final int kind;

    public MessageListCallback(Object screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (kind != 0) return;
        BaseResponse body = (BaseResponse) response.body();
        // An HTTP error, a missing or unsuccessful body, or null data keeps the old list instead
        // of clearing it.
        if (!response.isSuccessful() || body == null || !body.isSuccess() || body.getData() == null) return;
        MessageActivity.messages.clear();
        MessageActivity.messages.addAll((List) body.getData());
        // For any other screen type the list is still replaced, but no view is updated.
        if (screen instanceof MessageActivity) {
            MessageActivity act = (MessageActivity) screen;
            act.messageAdapter.notifyDataSetChanged();
            boolean empty = MessageActivity.messages.isEmpty();
            act.emptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
            act.messageRecyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        } else if (screen instanceof MainActivity) {
            MainActivity act = (MainActivity) screen;
            act.messageDotView.setVisibility(MessageActivity.countUnread() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Network failures are ignored; the shown list and the dot stay as they were.
     */
    @Override
    public void onFailure(Call call, Throwable t) {
    }
}
