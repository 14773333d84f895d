/*
 * Picks its action from the kind given at construction and never reads the button index passed to
 * onClick. Kind 0 builds a JSON body holding the task id and posts it to one of two cancel
 * endpoints, chosen by the intent's biz_type extra. The reply goes to ActivityCallback kind 2.
 * Kind 3 hands over to the reject dialog, and every other kind confirms the goods.
 */
package unnamed;

import android.content.DialogInterface;

import com.tormedor.xinfenuser.activity.HelpTaskDetailActivity;
import com.tormedor.xinfenuser.net.RetrofitClient;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Dialog buttons of the task detail screen: 0 sends the cancel request, 2 and 4 accept the goods
 * amount, 3 opens the reject dialog.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final HelpTaskDetailActivity activity;
    public final int kind;

    public DialogClickListener(HelpTaskDetailActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any kind other than 0 and 3 falls into default, so it confirms the goods just as 2 and 4
        // do.
        switch (kind) {
            case 0:
                try {
                    JSONObject json = new JSONObject();
                    json.put("id", activity.task.getId());
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
                    // Only "housekeeping" uses the housekeeping cancel endpoint.
                    if ("housekeeping".equals(activity.getIntent().getStringExtra("biz_type"))) {
                        RetrofitClient.getApi().cancelHousekeepingTask(body).enqueue(new ActivityCallback(activity, 2));
                    } else {
                        RetrofitClient.getApi().cancelHelpTask(body).enqueue(new ActivityCallback(activity, 2));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                activity.showRejectDialog();
                break;
            default:
                activity.confirmGoods();
                break;
        }
    }
}
