/*
 * Shows one help or housekeeping task by id and lets the user act on its goods payment: rejecting
 * the rider's quoted price, accepting it, cancelling the order or paying. onCreate binds views and
 * click handlers and reads task_id from the intent. onResume and the payment-result path both call
 * loadDetail, which picks the endpoint from the biz_type extra. The reject, confirm and cancel
 * actions all read task, so they depend on a detail response having filled it.
 */
package com.tormedor.xinfenuser.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tormedor.xinfenuser.R;
import com.tormedor.xinfenuser.bean.HelpTaskBean;
import com.tormedor.xinfenuser.net.RetrofitClient;

import java.util.HashMap;
import java.util.Locale;

import unnamed.ActionClickListener;
import unnamed.AnimationSpec;
import unnamed.DialogClickListener;
import unnamed.ActivityCallback;
import unnamed.DialogActionListener;
import unnamed.WindowInsetsHelper;

public class HelpTaskDetailActivity extends AppCompatActivity {

    public static final int DEFAULT_FLAG;

    /**
     * Request code checked in onActivityResult; any result for this code reloads the detail.
     */
    private static final int REQ_PAY_NOW = 3001;

    public TextView statusText, titleText, orderNoText, rewardText, payMethodText, expectTimeText;
    public LinearLayout finishCodeLayout;
    public TextView finishCodeText;
    public LinearLayout claimerLayout;
    public TextView claimerNameText, claimerPhoneText;
    public TextView categoryText, descText, addressText, phoneText, createTimeText;
    public LinearLayout bottomLayout;
    public TextView chatButton, finishButton, cancelButton, rejectButton;

    public int selectedState = -1;

    public int taskId;

    /**
     * The last loaded task. It is null until a detail response is stored, and the dialog and
     * reject paths return early while it is null.
     */
    public HelpTaskBean task;

    static {
        DEFAULT_FLAG = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_task_detail);

        // Apply window insets to the bottom bar.
        final View bottomBar = findViewById(R.id.layout_bottom);
        WindowInsetsHelper.apply(bottomBar, new AnimationSpec(0));

        findViewById(R.id.iv_back).setOnClickListener(new ActionClickListener(this, 4));

        statusText = findViewById(R.id.tv_status);
        titleText = findViewById(R.id.tv_title);
        orderNoText = findViewById(R.id.tv_order_no);
        rewardText = findViewById(R.id.tv_reward);
        payMethodText = findViewById(R.id.tv_pay_method);
        expectTimeText = findViewById(R.id.tv_expect_time);
        finishCodeLayout = findViewById(R.id.layout_finish_code);
        finishCodeText = findViewById(R.id.tv_finish_code);
        claimerLayout = findViewById(R.id.layout_claimer);
        claimerNameText = findViewById(R.id.tv_claimer_name);
        claimerPhoneText = findViewById(R.id.tv_claimer_phone);
        categoryText = findViewById(R.id.tv_category);
        descText = findViewById(R.id.tv_desc);
        addressText = findViewById(R.id.tv_address);
        phoneText = findViewById(R.id.tv_phone);
        createTimeText = findViewById(R.id.tv_create_time);
        bottomLayout = findViewById(R.id.layout_bottom);
        chatButton = findViewById(R.id.btn_chat);
        finishButton = findViewById(R.id.btn_finish);
        cancelButton = findViewById(R.id.btn_cancel);
        rejectButton = findViewById(R.id.btn_reject);
        // The reject button is looked up with a null check and wired before the task id check, so
        // it gets a listener even when the screen then closes for a bad id.
        if (rejectButton != null) rejectButton.setOnClickListener(new ActionClickListener(this, 5));

        taskId = getIntent().getIntExtra("task_id", 0);
        // A missing extra defaults to 0, so both an absent id and a non-positive id close the
        // screen before the remaining buttons are wired.
        if (taskId <= 0) { Toast.makeText(this, "任务不存在", Toast.LENGTH_SHORT).show(); finish(); return; }

        chatButton.setOnClickListener(new ActionClickListener(this, 6));
        finishButton.setOnClickListener(new ActionClickListener(this, 7));

        cancelButton.setOnClickListener(new ActionClickListener(this, 8));

        claimerPhoneText.setOnClickListener(new ActionClickListener(this, 9));
    }

    /**
     * Reloads on every resume, so returning from another screen shows the current server state.
     */
    @Override public final void onResume() { super.onResume(); loadDetail(); }

    public final void loadDetail() {
        // Route to the bizType-specific detail endpoint.
        String bizType = getIntent().getStringExtra("biz_type");
        ("housekeeping".equals(bizType)
                ? RetrofitClient.getApi().getHousekeepingDetail(taskId)
                : RetrofitClient.getApi().getHelpDetail(taskId))
                .enqueue(new ActivityCallback(this, 0));
    }

    public final void showRejectDialog() {
        HelpTaskBean d = task;
        if (d == null) return;
        // Remaining reject attempts reported by the server for this task.
        int left = d.getGoodsRejectLeft();

        // One attempt or fewer left, including zero or a negative count, goes to the final-accept
        // dialog instead of the reason dialog.
        boolean isFinal = left <= 1;
        if (isFinal) {
            // 最后一次：确认后按当前报价成交
            new AlertDialog.Builder(this)
                    .setTitle(String.format(java.util.Locale.US, "按最终成交价 ¥%.2f 成交", d.getGoodsReal()))
                    .setMessage("你已经拒绝 2 次，这是最后一次。确认后按骑手当前报价成交并扣款，不能再拒绝、不能改价。")
                    .setPositiveButton("确认成交", new DialogClickListener(this, 4))
                    .setNegativeButton("再想想", null)
                    .show();
            return;
        }

        // 非最终：填写拒绝原因
        final android.widget.EditText input = new android.widget.EditText(this);
        // Prefilled default reason, with the cursor placed at its end so the user can edit or
        // replace it.
        input.setText("金额和实际不符");
        input.setSelection(input.getText().length());
        // Converts 16dp to pixels; for example, density 2.0 gives 32px on every side.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        input.setPadding(pad, pad, pad, pad);
        // The attempt number in the title is 4 minus the remaining count: 3 left shows attempt 1,
        // and 2 left shows attempt 2.
        new AlertDialog.Builder(this)
                .setTitle(String.format(java.util.Locale.US, "拒绝货款 ¥%.2f（第 %d 次）", d.getGoodsReal(), 4 - left))
                .setMessage("最多可拒绝 3 次，3 次用完按骑手最终报价成交。写上原因骑手端会看到并重新报价。")
                .setView(input)
                .setPositiveButton("发送拒绝", new DialogActionListener(this, input, 2))
                .setNegativeButton("取消", null)
                .show();
    }

    public final void rejectGoods(String reason) {
        if (task == null) return;
        java.util.HashMap<String, Object> body = new java.util.HashMap<>();
        body.put("id", task.getId());
        // A null reason is sent as an empty string; otherwise leading and trailing whitespace is
        // trimmed.
        body.put("reason", reason != null ? reason.trim() : "");
        RetrofitClient.getApi().rejectHelpGoods(body).enqueue(new ActivityCallback(this, 5));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_PAY_NOW) {
            // Both outcomes fall through to the reload below, so the displayed status reflects
            // whatever the server recorded for the payment.
            if (resultCode == RESULT_OK) {
                Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "支付未完成，可以稍后再点「立即支付」", Toast.LENGTH_SHORT).show();
            }
            loadDetail();
        }
    }

    public final void confirmGoods() {
        try {
            java.util.HashMap<String, Object> body = new java.util.HashMap<>();
            // The body carries only the task id. Any exception while building or sending the
            // request is printed, and no request is made.
            body.put("id", task.getId());
            RetrofitClient.getApi().confirmHelpGoods(body).enqueue(new ActivityCallback(this, 3));
        } catch (Exception e) { e.printStackTrace(); }
    }

    public final void showCancelDialog() {
        // Does nothing until a detail has loaded; the dialog's negative button only dismisses it.
        if (task == null) return;
        new AlertDialog.Builder(this)
                .setTitle("取消订单")
                .setMessage("确定要取消这个帮一帮任务吗？取消后不可恢复。")
                .setPositiveButton("确定取消", new DialogClickListener(this, 0))
                .setNegativeButton("再想想", null)
                .show();
    }

}
