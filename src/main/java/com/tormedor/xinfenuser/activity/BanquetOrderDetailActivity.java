/*
 * Renders one banquet booking from the JSON string in the "bookingJson" extra and makes no network
 * call. Each field is read through getStringOrEmpty or getDoubleOrZero, which turn a missing, null
 * or unconvertible value into "" or 0, and the labels are then filled in. A missing extra, or any
 * exception outside the dishes block, closes the screen. The class extends AppCompatActivity
 * directly and sets the title-bar padding itself.
 */
package com.tormedor.xinfenuser.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.tormedor.xinfenuser.R;

import unnamed.AppState;
import unnamed.ClickDispatcher;

public class BanquetOrderDetailActivity extends AppCompatActivity {

    public TextView statusView, codeView, merchantView, hallView, dateView, typeView;
    public TextView dishesView, userView, phoneView, callButton, priceView, createTimeView;
    /**
     * Holds "" until a booking is parsed, then the booking's userPhone.
     */
    public String phone = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banquet_order_detail);
        View titleBar = findViewById(R.id.ll_title_bar);
        // Looks up the system "status_bar_height" dimension and uses it as the title bar's top
        // padding when it exists; otherwise the layout padding stays.
        int sbId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (sbId > 0 && titleBar != null) { titleBar.setPadding(titleBar.getPaddingLeft(), getResources().getDimensionPixelSize(sbId), titleBar.getPaddingRight(), titleBar.getPaddingBottom()); }

        statusView = findViewById(R.id.tv_status);
        codeView = findViewById(R.id.tv_code);
        merchantView = findViewById(R.id.tv_merchant);
        hallView = findViewById(R.id.tv_hall);
        dateView = findViewById(R.id.tv_date);
        typeView = findViewById(R.id.tv_type);
        dishesView = findViewById(R.id.tv_dishes);
        userView = findViewById(R.id.tv_user);
        phoneView = findViewById(R.id.tv_phone);
        callButton = findViewById(R.id.btn_call);
        priceView = findViewById(R.id.tv_price);
        createTimeView = findViewById(R.id.tv_create_time);

        String json = getIntent().getStringExtra("bookingJson");
        // A missing or empty extra closes the screen before any view is filled.
        if (json == null || json.isEmpty()) { finish(); return; }

        try {
            JsonObject b = AppState.parse(json).getAsJsonObject();
            String merchantName = getStringOrEmpty(b, "merchantName");
            String hallName = getStringOrEmpty(b, "hallName");
            String bookingDate = getStringOrEmpty(b, "bookingDate");
            String bookingType = getStringOrEmpty(b, "bookingType");
            String status = getStringOrEmpty(b, "status");
            String bookingCode = getStringOrEmpty(b, "bookingCode");
            String remark = getStringOrEmpty(b, "remark");
            String userName = getStringOrEmpty(b, "userName");
            String userPhone = getStringOrEmpty(b, "userPhone");
            String tableNo = getStringOrEmpty(b, "tableNo");
            double totalPrice = getDoubleOrZero(b, "totalPrice");
            String createTime = getStringOrEmpty(b, "createTime");

            // Status
            String statusText = status; int statusColor = 0xFF666666;
            if ("pending".equals(status)) { statusText = "待接单"; statusColor = 0xFFFF6B35; }
            else if ("confirmed".equals(status)) { statusText = "已接单"; statusColor = 0xFF2E7D32; }
            else if ("completed".equals(status)) { statusText = "已完成"; statusColor = 0xFF2E7D32; }
            else if ("cancelled".equals(status)) { statusText = "已取消"; statusColor = 0xFF999999; }
            statusView.setText(statusText);
            statusView.setTextColor(statusColor);

            // Code
            codeView.setText("包席码：" + bookingCode);

            // Venue info
            merchantView.setText("酒店：" + (merchantName.isEmpty() ? "—" : merchantName));
            String hallLine = "厅：" + (hallName.isEmpty() ? "—" : hallName);
            if (!tableNo.isEmpty()) hallLine += " · " + tableNo + "桌";
            hallView.setText(hallLine);
            dateView.setText("日期：" + bookingDate);
            typeView.setText("类型：" + (bookingType.isEmpty() ? "—" : bookingType));

            // Dishes
            StringBuilder dishesText = new StringBuilder();
            try {
                if (b.has("dishes") && b.get("dishes") instanceof JsonArray) {
                    JsonArray arr = (JsonArray) b.get("dishes");
                    for (int i = 0; i < arr.size(); i++) {
                        JsonElement item = arr.get(i);
                        // Numbering follows the array position, so skipped empty entries leave
                        // gaps: ["A", "", "B"] shows "1. A" and "3. B".
                        String d = item instanceof JsonNull ? "" : item.getAsString();
                        if (!d.isEmpty()) {
                            if (dishesText.length() > 0) dishesText.append("\n");
                            dishesText.append((i + 1) + ". " + d);
                        }
                    }
                }
            } catch (Exception ignored) {}
            // With no usable dishes, the remark is shown instead, or "无" when the remark is empty
            // too.
            if (dishesText.length() == 0) dishesText.append(remark != null && !remark.isEmpty() ? remark : "无");
            dishesView.setText(dishesText.toString());

            // User
            userView.setText("预定人：" + (userName.isEmpty() ? "—" : userName));
            phone = userPhone;
            phoneView.setText("电话：" + phone);

            // Call button
            callButton.setOnClickListener(new ClickDispatcher(2, this));

            // Price
            double deposit = getDoubleOrZero(b, "deposit");
            // The cast truncates, so 1288.9 shows as 1288; the deposit part is added only when the
            // deposit is above 0.
            String priceText = "预估金额：¥" + (int) totalPrice;
            if (deposit > 0) priceText += "    预定金：¥" + (int) deposit;
            priceView.setText(priceText);

            // Time
            createTimeView.setText("下单时间：" + createTime);
        } catch (Exception e) { finish(); }
    }

    public void backClick(View view) { finish(); }

    /**
     * Any conversion failure, such as a JSON object stored under the key, also yields "".
     */
    public static String getStringOrEmpty(JsonObject obj, String key) {
        try { return obj.has(key) && !(obj.get(key) instanceof JsonNull) ? obj.get(key).getAsString() : ""; } catch (Exception e) { return ""; }
    }
    public static double getDoubleOrZero(JsonObject obj, String key) {
        try { return obj.has(key) && !(obj.get(key) instanceof JsonNull) ? obj.get(key).getAsDouble() : 0; } catch (Exception e) { return 0; }
    }
}
