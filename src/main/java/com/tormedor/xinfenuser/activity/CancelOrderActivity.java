/*
 * Shows six fixed cancellation reasons and an optional remark box for the order whose id arrives
 * in the intent, and gives the back and submit views separate listener instances tagged 0 and 1.
 * The static markOrderCancelling writes the cancelling state into the locally stored order and
 * then broadcasts a status-update intent. It reads activity.orderId, so it depends on onCreate
 * having already filled that field.
 */
package com.tormedor.xinfenuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormedor.xinfenuser.R;
import com.tormedor.xinfenuser.bean.OrderBean;
import com.tormedor.xinfenuser.utils.DataManager;

import java.util.ArrayList;

import unnamed.CancelOrderClickListener;
import unnamed.HtmlSectionFormatter;
import unnamed.CardListAdapter;

public class CancelOrderActivity extends BaseActivity {

    public ImageView backButton;
    public RecyclerView reasonList;
    public EditText remarkInput;
    public TextView submitButton;

    public String orderId;
    public CardListAdapter reasonAdapter;
    public ArrayList reasons;
    public boolean submitted = false;
    /** Read, unused, by CancelOrderClickListener. */
    public static final int DEFAULT_VALUE = 0;

    // 将本地订单标记为取消中，并广播订单状态更新
    public static void markOrderCancelling(CancelOrderActivity activity, String reason) {
        // Any exception from loading, updating, saving or broadcasting is printed and swallowed. A
        // failure before sendBroadcast therefore leaves no broadcast and shows no error to the
        // user.
        try {
            OrderBean order = DataManager.getOrderById(activity.orderId);
            // When no order comes back for the id, nothing is saved and nothing is broadcast.
            if (order != null) {
                order.setOrderStatus("取消中");
                order.setCancelReason(reason);
                // The apply time is stored as wall-clock milliseconds since the epoch.
                order.setCancelApplyTime(System.currentTimeMillis());
                DataManager.saveOrder(order);
                // The broadcast goes out only after saveOrder, so the stored order already holds
                // the new status when the intent is sent.
                activity.sendBroadcast(new Intent("com.tormedor.xinfenuser.ORDER_STATUS_UPDATE"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_order);
        applyTopInsets(R.id.layout_title_bar);

        // This is null if the extra is absent, and markOrderCancelling would then look up a null
        // id.
        orderId = getIntent().getStringExtra("order_id");

        backButton = (ImageView) findViewById(R.id.iv_back);
        reasonList = (RecyclerView) findViewById(R.id.rv_reason_list);
        remarkInput = (EditText) findViewById(R.id.et_remark);
        submitButton = (TextView) findViewById(R.id.btn_submit);

        if (backButton != null) {
            backButton.setOnClickListener(new CancelOrderClickListener(this, 0));
        }
        if (submitButton != null) {
            submitButton.setOnClickListener(new CancelOrderClickListener(this, 1));
        }

        // 初始化取消原因列表
        reasons = new ArrayList();
        reasons.add("不想要了");
        reasons.add("商家接单太慢");
        reasons.add("配送太慢");
        reasons.add("地址填错了");
        reasons.add("商品选错了");
        reasons.add("其他原因");

        reasonAdapter = new CardListAdapter(0);
        // -1 lies outside the indices 0 to 5 of the six reasons, so no reason matches the selected
        // index at first.
        reasonAdapter.selectedIndex = -1;
        reasonAdapter.dataSource = this;
        reasonAdapter.reasons = reasons;
        if (reasonList != null) {
            HtmlSectionFormatter.setupList(1, reasonList);
            reasonList.setAdapter(reasonAdapter);
        }
    }

}
