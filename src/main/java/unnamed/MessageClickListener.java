/*
 * Handles two click targets on the message screen, chosen by `type`. A type of 0 closes the
 * activity. Any other value marks every message in the static `MessageActivity.messages` as read,
 * refreshes the adapter when it exists, sends `readAllMessage`, and shows a toast.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.tormedor.xinfenuser.activity.MessageActivity;
import com.tormedor.xinfenuser.bean.MessageBean;

public final class MessageClickListener implements View.OnClickListener {
    public final int type;
    public final MessageActivity activity;

    public MessageClickListener(MessageActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                activity.finish();
                break;
            default:
                // Every element is cast to `MessageBean`, so any other type in the list throws
                // `ClassCastException`.
                for (Object msg : MessageActivity.messages) {
                    ((MessageBean) msg).setRead(true);
                }
                if (activity.messageAdapter != null) {
                    activity.messageAdapter.notifyDataSetChanged();
                }
                // The local flags and the toast are set before the server answers. The result is
                // handled by `MessageListCallback` with type 1.
                com.tormedor.xinfenuser.net.RetrofitClient.getApi().readAllMessage().enqueue(new MessageListCallback(activity, 1));
                Toast.makeText(activity, "已全部标记为已读", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
