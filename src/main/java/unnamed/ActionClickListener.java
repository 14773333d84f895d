/*
 * Serves two screens with one listener class. onClick first checks the runtime type of target,
 * then acts on kind. Task detail taps call activity methods or start requests whose replies go to
 * ActivityCallback with a tag: 4 for finishing a task and 1 for preparing a payment. If the target
 * is neither screen, the click does nothing.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.tormedor.xinfenuser.activity.BanquetCodeActivity;
import com.tormedor.xinfenuser.activity.BanquetMainActivity;
import com.tormedor.xinfenuser.activity.HelpChatActivity;
import com.tormedor.xinfenuser.activity.HelpTaskDetailActivity;
import com.tormedor.xinfenuser.bean.HelpTaskBean;
import com.tormedor.xinfenuser.net.RetrofitClient;

import org.json.JSONObject;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Click listener of a screen's buttons; kind picks the action. On the banquet main page: 0 back to
 * the merchant list, 1 close, 2 booking code lookup, 3/4/5 the all/completed/cancelled tabs. On
 * the task detail page see onTaskDetailClick.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Typed as Object so one class can serve several activities; the reference lives as long as
     * the view holds this listener.
     */
    public final Object target;
    public final int kind;

    public ActionClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (target instanceof HelpTaskDetailActivity) {
            onTaskDetailClick((HelpTaskDetailActivity) target);
            return;
        }
        // Other screens number their kinds from 0 as well, so the target's type picks the screen.
        if (target instanceof BanquetMainActivity) {
            BanquetMainActivity act = (BanquetMainActivity) target;
            // Kinds outside 0 to 5 reach default and do nothing.
            switch (kind) {
                case 0: act.resetFilter(); break;
                case 1: act.finish(); break;
                case 2: act.startActivity(new Intent(act, BanquetCodeActivity.class)); break;
                case 3: act.toggleFilter("all"); break;
                case 4: act.toggleFilter("completed"); break;
                case 5: act.toggleFilter("cancelled"); break;
                default: break;
            }
        }
    }

    /**
     * Task detail: 0, 3 and 8 ask to cancel, 1 accepts the goods amount, 2 and 5 open the reject
     * dialog, 4 back, 6 chat with the claimer, 7 finish, 9 dial the claimer, 10 pay now.
     */
    private void onTaskDetailClick(HelpTaskDetailActivity act) {
        // Read at click time, so a task loaded after the buttons were bound is used; while it is
        // null, kinds 6, 7, 9 and 10 return without acting.
        HelpTaskBean task = act.task;
        switch (kind) {
            case 1:
                act.confirmGoods();
                break;
            case 2:
            case 5:
                act.showRejectDialog();
                break;
            case 4:
                act.finish();
                break;
            case 6:
                if (task == null) return;
                Intent chat = new Intent(act, HelpChatActivity.class);
                chat.putExtra("task_id", task.getId());
                chat.putExtra("task_title", task.getTitle());
                chat.putExtra("claimer_name", task.getClaimerName());
                chat.putExtra("claimer_phone", task.getClaimerPhone());
                act.startActivity(chat);
                break;
            case 7:
                if (task == null) return;
                try {
                    JSONObject json = new JSONObject();
                    json.put("id", task.getId());
                    // The body is the JSON {"id": taskId}. A biz_type extra of "housekeeping"
                    // picks the housekeeping finish call, and any other value, or none, picks the
                    // help-task one; the reply arrives asynchronously under tag 4.
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
                    ("housekeeping".equals(act.getIntent().getStringExtra("biz_type"))
                            ? RetrofitClient.getApi().finishHousekeeping(body)
                            : RetrofitClient.getApi().finishHelpTask(body))
                            .enqueue(new ActivityCallback(act, 4));
                } catch (Exception e) {
                    // Failures building the JSON are only logged; no request is sent and the user
                    // gets no message.
                    e.printStackTrace();
                }
                break;
            case 9:
                // A null or empty phone shows a toast instead of opening the dialer.
                if (task == null || task.getClaimerPhone() == null || task.getClaimerPhone().isEmpty()) {
                    Toast.makeText(act, "接单者电话不可用", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // ACTION_DIAL opens the dialer with the number filled in and places no call.
                    act.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + task.getClaimerPhone())));
                } catch (Exception e) {
                    // Reached when startActivity throws, for example when no app handles the dial
                    // intent.
                    Toast.makeText(act, "无法拨号", Toast.LENGTH_SHORT).show();
                }
                break;
            case 10: {
                if (task == null) return;
                // Disabled before the request so repeated taps cannot start a second payment;
                // nothing here enables it again.
                act.finishButton.setEnabled(false);
                HashMap<String, Object> body = new HashMap<>();
                body.put("id", task.getId());
                body.put("pay_mode", "wap");
                body.put("pay_method", "alipay");
                // Asks for a wap-mode Alipay payment for this task id; the reply goes to
                // ActivityCallback under tag 1.
                RetrofitClient.getApi().realAlipayPrepare(body).enqueue(new ActivityCallback(act, 1));
                break;
            }
            default:
                // Handles kinds 0, 3 and 8, and also any kind not listed above.
                act.showCancelDialog();
                break;
        }
    }
}
