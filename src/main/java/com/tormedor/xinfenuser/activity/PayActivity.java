/*
 * Shows the amount to pay for an order, lets the user pick one of two payment options, and marks
 * the order paid when the pay button is pressed. onCreate reads order_id, amount and shop_id from
 * the intent before building the views, because initViews prints the amount. submitPayment updates
 * the local order through DataManager, posts a notification that opens OrderListActivity, sends
 * payOrder to the server and returns RESULT_OK with the order id.
 */
package com.tormedor.xinfenuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tormedor.xinfenuser.MyApplication;
import com.tormedor.xinfenuser.R;
import com.tormedor.xinfenuser.bean.OrderBean;
import com.tormedor.xinfenuser.net.RetrofitClient;
import com.tormedor.xinfenuser.utils.DataManager;

import unnamed.CompatUtils;
import unnamed.PayOrderCallback;

public class PayActivity extends AppCompatActivity {

    public ImageView backButton;
    public TextView amountText;
    public TextView totalAmountText;
    public LinearLayout wxPayLayout;
    public LinearLayout alipayLayout;
    public ImageView wxCheck;
    public ImageView alipayCheck;
    public Button payButton;

    public String orderId;
    /**
     * Defaults to 0 when the intent carries no amount, so the screen then shows ¥0.00.
     */
    public float amount;
    public long shopId = 0L;
    /**
     * 1 checks wxCheck and any other value checks alipayCheck; the alipay row sets 2.
     */
    public int selectedPayMethod = 1;
    /** Read, unused, by PayButtonClickListener and DialogDismissListener. */
    public static final int DEFAULT_REQUEST_CODE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);

        orderId = getIntent().getStringExtra("order_id");
        amount = getIntent().getFloatExtra("amount", 0f);
        shopId = getIntent().getLongExtra("shop_id", 0L);

        initViews();
        setupClickListeners();
        // Applies the default choice 1, so one box is checked before any tap.
        updatePaySelection();
    }

    private void initViews() {
        backButton = findViewById(R.id.iv_back);
        amountText = findViewById(R.id.tv_amount);
        totalAmountText = findViewById(R.id.tv_total_amount);
        wxPayLayout = findViewById(R.id.layout_wx_pay);
        alipayLayout = findViewById(R.id.layout_alipay);
        wxCheck = findViewById(R.id.iv_wx_check);
        alipayCheck = findViewById(R.id.iv_alipay_check);
        payButton = findViewById(R.id.btn_pay);

        // Formats with two decimals; for example 12.5 becomes ¥12.50.
        amountText.setText(String.format("¥%.2f", amount));
        totalAmountText.setText(String.format("¥%.2f", amount));
    }

    private void setupClickListeners() {
        // finish() without setResult hands back the default RESULT_CANCELED, the same code the
        // system back path sets below.
        backButton.setOnClickListener(v -> finish());
        wxPayLayout.setOnClickListener(v -> selectPayMethod(1));
        alipayLayout.setOnClickListener(v -> selectPayMethod(2));
        payButton.setOnClickListener(v -> submitPayment());
    }

    public void selectPayMethod(int method) {
        selectedPayMethod = method;
        updatePaySelection();
    }

    private void updatePaySelection() {
        if (selectedPayMethod == 1) {
            wxCheck.setImageResource(android.R.drawable.checkbox_on_background);
            alipayCheck.setImageResource(android.R.drawable.checkbox_off_background);
        } else {
            wxCheck.setImageResource(android.R.drawable.checkbox_off_background);
            alipayCheck.setImageResource(android.R.drawable.checkbox_on_background);
        }
    }

    public void submitPayment() {
        // 更新当前订单状态为待商家接单
        // 优先按 orderId 精确查找，查不到时取第一个待支付订单
        OrderBean order = DataManager.getOrderById(orderId);
        // When no order has that id, the first order in the list still marked 待支付 is used instead.
        if (order == null) {
            for (OrderBean o : DataManager.getOrderList()) {
                if ("待支付".equals(o.getOrderStatus())) {
                    order = o;
                    break;
                }
            }
        }
        if (order != null) {
            // Only an unpaid order is changed, so a second payment leaves its status and pay time
            // alone; the new status is one that tab 1 of OrderListActivity lists.
            if ("待支付".equals(order.getOrderStatus())) {
                order.setOrderStatus("待商家接单");
                order.setPayTime(System.currentTimeMillis());
                DataManager.saveOrder(order);

                // 支付完成后发送通知
                String notificationTitle = "支付成功";
                String notificationContent = "您的订单已支付成功，商家正在准备中~";
                Intent intent = new Intent(MyApplication.instance, OrderListActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is required because the intent is built from the
                // application context, not from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                CompatUtils.showNotification(MyApplication.instance,
                        notificationTitle, notificationContent, intent);
            }
        }

        // 通知服务器支付成功
        try {
            // Uses orderId from the intent even when a fallback order was updated above, and is
            // sent whether or not any local order changed; the screen does not wait for the reply.
            RetrofitClient.getApi().payOrder(orderId).enqueue(new PayOrderCallback(7));
        } catch (Exception e) { e.printStackTrace(); }

        payButton.setEnabled(true);
        payButton.setText("立即支付");
        Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
        Intent result = new Intent();
        result.putExtra("order_id", orderId);
        // The caller receives order_id together with RESULT_OK.
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void onBackPressed() {
        // 返回视为取消支付
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}
