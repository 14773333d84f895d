/*
 * Opens the chat screen for an order when clicked, then dismisses the popup it belongs to. The
 * target depends on the order id and the role. Ids prefixed HELP_ go to the help-task chat with a
 * parsed numeric task id and the title. A rider role goes to the rider chat, and everything else
 * goes to the shop chat.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.tormedor.xinfenuser.activity.ChatRiderActivity;
import com.tormedor.xinfenuser.activity.ChatShopActivity;
import com.tormedor.xinfenuser.activity.HelpChatActivity;

public final class OrderChatClickListener implements View.OnClickListener {
    public final ChatNotifier popup;
    public final String orderId;
    public final Activity activity;
    public final String taskTitle;
    public final String userRole;

    public OrderChatClickListener(ChatNotifier popup, String orderId, Activity activity, String taskTitle, String userRole) {
        this.popup = popup;
        this.orderId = orderId;
        this.activity = activity;
        this.taskTitle = taskTitle;
        this.userRole = userRole;
    }

    @Override
    public final void onClick(View v) {
        // A null or empty id only shows a toast; nothing is started and the popup stays open.
        if (TextUtils.isEmpty(this.orderId)) {
            Toast.makeText(this.activity, "订单信息缺失", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent;
        if (this.orderId.startsWith("HELP_")) {
            // Strips the five-character prefix, so HELP_42 yields 42; a non-numeric rest, such as
            // an empty string, aborts with a toast.
            String substring = this.orderId.substring(5);
            final int taskId;
            try {
                taskId = Integer.parseInt(substring);
            } catch (NumberFormatException e) {
                Toast.makeText(this.activity, "任务信息缺失", Toast.LENGTH_SHORT).show();
                return;
            }
            intent = new Intent(this.activity, HelpChatActivity.class);
            intent.putExtra("task_id", taskId);
            intent.putExtra("task_title", this.taskTitle);
        } else if ("rider".equals(this.userRole)) {
            intent = new Intent(this.activity, ChatRiderActivity.class);
            intent.putExtra("order_id", this.orderId);
        } else {
            intent = new Intent(this.activity, ChatShopActivity.class);
            intent.putExtra("order_id", this.orderId);
        }
        intent.addFlags(805306368);
        this.activity.startActivity(intent);
        // Reached only after startActivity, so every early return leaves the popup showing.
        this.popup.dismiss();
    }
}
