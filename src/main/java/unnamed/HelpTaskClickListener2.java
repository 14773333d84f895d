/*
 * Handles the buttons of a help task's detail screen with one listener class, the action code
 * fixed at construction choosing the behavior. Code 0 closes the screen, 1 opens the chat with the
 * task's claimer, 2 asks the server to finish the task, 4 dials the claimer, and 3 or any other
 * code shows the cancel dialog. Actions 1, 2 and 4 read the activity's current task and do nothing
 * or show a message when it is missing.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.tormedor.xinfenuser.activity.HelpChatActivity;
import com.tormedor.xinfenuser.activity.HelpTaskDetailActivity;
import com.tormedor.xinfenuser.bean.HelpTaskBean;
import com.tormedor.xinfenuser.net.RetrofitClient;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 帮帮团任务详情视图点击监听器
 * 处理返回、聊天、完成任务、取消任务、联系接单者等按钮点击
 */
public final class HelpTaskClickListener2 implements View.OnClickListener {

    public final int action;
    public final HelpTaskDetailActivity activity;

    public HelpTaskClickListener2(HelpTaskDetailActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        HelpTaskDetailActivity activity = this.activity;
        switch (action) {
            case 0:
                activity.finish();
                break;
            case 1:
                // Without a loaded task there is nothing to chat about, so the click is ignored.
                if (activity.task != null) {
                    // 打开帮帮团聊天窗口
                    Intent intent = new Intent(activity, HelpChatActivity.class);
                    intent.putExtra("task_id", activity.task.getId());
                    intent.putExtra("task_title", activity.task.getTitle());
                    intent.putExtra("claimer_name", activity.task.getClaimerName());
                    intent.putExtra("claimer_phone", activity.task.getClaimerPhone());
                    activity.startActivity(intent);
                }
                break;
            case 2:
                if (activity.task != null) {
                    try {
                        JSONObject json = new JSONObject();
                        // The JSON body holds only the task id, under the key id.
                        json.put("id", activity.task.getId());
                        RequestBody body = RequestBody.create(
                                MediaType.parse("application/json; charset=utf-8"),
                                json.toString());
                        // The request is queued asynchronously; a HelpTaskCallback built with code
                        // 2 handles the reply for this activity.
                        RetrofitClient.getApi().finishHelpTask(body).enqueue(
                                new HelpTaskCallback(activity, 2));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 3:
                activity.showCancelDialog();
                break;
            case 4: {
                HelpTaskBean task = activity.task;
                // A missing task or a null or empty phone number shows a toast instead of dialing.
                if (task != null && task.getClaimerPhone() != null
                        && !activity.task.getClaimerPhone().isEmpty()) {
                    try {
                        // ACTION_DIAL only opens the dialer with the number filled in, so no call
                        // permission is needed.
                        Intent callIntent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:" + activity.task.getClaimerPhone()));
                        activity.startActivity(callIntent);
                    } catch (Exception e) {
                        Toast.makeText(activity, "无法拨号", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, "接单者电话不可用", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // Any other code behaves like code 3.
            default:
                activity.showCancelDialog();
                break;
        }
    }
}
