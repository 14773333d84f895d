/*
 * Handles the two buttons on the cancel-order screen. Action 0 just closes the activity. Any other
 * action checks that no submission is pending, takes the reason selected in the activity's
 * reasonAdapter, adds the optional remark, and opens a confirmation dialog. The combined text goes
 * to a DialogActionListener with action 1 on the positive button, so nothing is submitted until
 * the user confirms.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.tormedor.xinfenuser.activity.CancelOrderActivity;

import java.util.ArrayList;

public final class CancelOrderClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; 0 means close, every other value means submit.
     */
    public final int action;
    public final CancelOrderActivity activity;

    public CancelOrderClickListener(CancelOrderActivity cancelOrderActivity, int action) {
        this.action = action;
        this.activity = cancelOrderActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        CancelOrderActivity activity = this.activity;
        switch (i) {
            case 0: {
                activity.finish();
                break;
            }
            default:
                // While the activity's submitted flag is set, a click only shows a wait toast and
                // never opens a second dialog.
                if (activity.submitted) {
                    Toast.makeText(activity, "正在提交，请稍候...", Toast.LENGTH_SHORT).show();
                    break;
                }
                CardListAdapter holder = activity.reasonAdapter;
                ArrayList arrayList = (ArrayList) holder.reasons;
                int i2 = holder.selectedIndex;
                // An index outside the list, such as -1 when nothing is chosen, gives null and
                // leads to the select-a-reason toast.
                String selected = ((i2 >= 0) && (i2 < arrayList.size()))
                    ? (String) arrayList.get(holder.selectedIndex)
                    : null;
                if (selected == null) {
                    Toast.makeText(activity, "请选择取消原因", Toast.LENGTH_SHORT).show();
                    break;
                }
                EditText remarkInput = activity.remarkInput;
                String interviewTopic = remarkInput != null
                    ? TextUtil.textOf(remarkInput)
                    : "";
                // Example: reason "A" and remark "B" become "A：B"; a blank or missing remark
                // leaves just "A".
                if ((interviewTopic != null) && (interviewTopic.isEmpty() == false)) {
                    interviewTopic = selected + "：" + interviewTopic;
                } else {
                    interviewTopic = selected;
                }
                String commentContent = interviewTopic;
                MultiModeCallback layout = new MultiModeCallback(activity);
                // The builder exposes its parameter object through target, and title and message
                // are written to it directly before the buttons are added.
                DialogParams params = (DialogParams) layout.target;
                params.title = "确认取消订单";
                params.message = "仅商家未出餐时可申请取消。\n提交后商家会收到取消申请：\n" +
                                 "· 商家同意：订单取消，扣 1 元（骑手/商家各 0.50 元），其余退款\n" +
                                 "· 商家拒绝：订单继续正常配送\n" +
                                 "确定要提交取消申请吗？";
                layout.setPositiveButton("确定取消",
                    new DialogActionListener(activity, commentContent, 1));
                layout.setNegativeButton("再想想", null);
                layout.createAndShow();
                break;
        }
    }
}
