/*
 * Performs one control action of the housekeeping task screen, chosen by action, and also serves
 * as the HelpTaskListener that opens a task's chat. The three tabs switch through selectTab with
 * the keys open, claimed and done. Publishing opens the publish screen with biz_type housekeeping.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tormedor.xinfenuser.activity.HelpChatActivity;
import com.tormedor.xinfenuser.activity.HelpPublishActivity;
import com.tormedor.xinfenuser.activity.HousekeepingTaskActivity;
import com.tormedor.xinfenuser.bean.HelpTaskBean;

/**
 * Controls of the housekeeping task list: 0 back, 1 a row's chat button (HelpTaskListener), 2/3/4
 * the open/claimed/done tabs, 5 publish a housekeeping task.
 */
public final class TaskClickListener implements View.OnClickListener, HelpTaskListener {
    public final HousekeepingTaskActivity activity;
    public final int action;

    public TaskClickListener(HousekeepingTaskActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        HousekeepingTaskActivity act = activity;
        // Action 1 has no click case, because it is served through openTaskChat; any unlisted
        // action does nothing on click.
        switch (action) {
            case 0:
                act.finish();
                break;
            case 2:
                act.selectTab("open");
                break;
            case 3:
                act.selectTab("claimed");
                break;
            case 4:
                act.selectTab("done");
                break;
            case 5:
                Intent intent = new Intent(act, HelpPublishActivity.class);
                intent.putExtra("biz_type", "housekeeping");
                act.startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void openTaskChat(HelpTaskBean task) {
        // The chat screen gets the task's id, title, and the claimer's name and phone as extras.
        Intent intent = new Intent(activity, HelpChatActivity.class);
        intent.putExtra("task_id", task.getId());
        intent.putExtra("task_title", task.getTitle());
        intent.putExtra("claimer_name", task.getClaimerName());
        intent.putExtra("claimer_phone", task.getClaimerPhone());
        activity.startActivity(intent);
    }
}
