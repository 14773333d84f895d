package unnamed;

import android.widget.Toast;

import com.tormedor.xinfenuser.activity.HelpChatActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Errand chat sends and image uploads. An uploaded image is sent as a message with its URL; a
 * failed send drops the message shown last; any send reply reloads the history.
 */
public final class ChatCallback implements Callback, UploadCallback {
    public final HelpChatActivity activity;

    public ChatCallback(HelpChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUploadSuccess(String url) {
        activity.sendMessage(url, "image");
    }

    @Override
    public void showError(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call call, Response response) {
        activity.loadHistory();
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        Toast.makeText(activity, "发送失败: " + t.getMessage(), Toast.LENGTH_SHORT).show();
        if (!activity.messages.isEmpty()) {
            activity.messages.remove(activity.messages.size() - 1);
            activity.chatAdapter.notifyDataSetChanged();
        }
    }
}
