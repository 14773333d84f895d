package unnamed;

import com.tormedor.xinfenuser.net.BaseResponse;
import com.tormedor.xinfenuser.net.RetrofitClient;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * HelpChatManager's unread poll. Kind 16 is the tick: while the manager is polling it asks for the
 * unread counts of order chats (kind 0 reply) and errand chats (kind 1 reply), then reposts itself.
 * A reply maps each order or task id to its unread count; the counts go into sessionMap, the last
 * seen counts into activeSessions, and every UnreadListener is told.
 */
public final class PollingTask implements Runnable, Callback<BaseResponse<Map<String, Object>>> {
    private static final long POLL_INTERVAL = 5000L;
    public final int kind;
    public final HelpChatManager manager;

    public PollingTask(int kind, HelpChatManager manager) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public void run() {
        if (!manager.isPolling) return;
        try {
            RetrofitClient.getApi().getAllUnread().enqueue(new PollingTask(0, manager));
            RetrofitClient.getApi().getHelpChatUnreadAll().enqueue(new PollingTask(1, manager));
        } catch (Exception e) {
            e.printStackTrace();
        }
        manager.mainHandler.postDelayed(this, POLL_INTERVAL);
    }

    @Override
    public void onResponse(Call<BaseResponse<Map<String, Object>>> call, Response<BaseResponse<Map<String, Object>>> response) {
        BaseResponse<Map<String, Object>> body = response.body();
        if (body == null || !body.isSuccess() || body.getData() == null) return;
        for (Map.Entry<String, Object> entry : body.getData().entrySet()) {
            if (!(entry.getValue() instanceof Number)) continue;
            String id = entry.getKey();
            int count = ((Number) entry.getValue()).intValue();
            Integer seen = (Integer) manager.activeSessions.get(id);
            // A rise in an errand chat the user is not looking at is announced.
            if (kind == 1 && count > (seen == null ? 0 : seen) && !id.equals(manager.currentTaskId)) {
                HelpChatManager.showHelpNotification(id, "跑腿任务", "您有" + count + "条未读消息");
            }
            manager.activeSessions.put(id, count);
            manager.sessionMap.put(id, count);
        }
        int total = 0;
        for (Object n : manager.sessionMap.values()) {
            total += (Integer) n;
        }
        manager.unreadCount = total;
        for (UnreadListener l : manager.listeners) {
            l.onUnreadChanged();
        }
    }

    @Override
    public void onFailure(Call<BaseResponse<Map<String, Object>>> call, Throwable t) {
    }
}
