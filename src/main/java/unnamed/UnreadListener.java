package unnamed;

import com.tormedor.xinfenuser.activity.HelpTaskActivity;
import com.tormedor.xinfenuser.activity.HousekeepingTaskActivity;
import com.tormedor.xinfenuser.activity.MyOrderActivity;
import com.tormedor.xinfenuser.activity.OrderListActivity;

/**
 * Registered on HelpChatManager; PollingTask calls onUnreadChanged after each poll of the unread
 * counts. Kind 0 redraws HelpTaskActivity's rows, kind 1 reloads HousekeepingTaskActivity's list,
 * kind 2 redraws MyOrderActivity's rows, kind 3 OrderListActivity's, both on the main
 * thread.
 */
public final class UnreadListener {
    public final Object target;
    public final int kind;

    public UnreadListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public void onUnreadChanged() {
        switch (kind) {
            case 0: {
                HelpTaskActivity act = (HelpTaskActivity) target;
                act.runOnUiThread(act.taskAdapter::notifyDataSetChanged);
                break;
            }
            case 1: {
                HousekeepingTaskActivity act = (HousekeepingTaskActivity) target;
                act.runOnUiThread(act::loadTasks);
                break;
            }
            case 2:
                ((MyOrderActivity) target).runOnUiThread(new DispatchRunnable(18, target));
                break;
            case 3:
                ((OrderListActivity) target).runOnUiThread(new DispatchRunnable(23, target));
                break;
            default:
                break;
        }
    }
}
