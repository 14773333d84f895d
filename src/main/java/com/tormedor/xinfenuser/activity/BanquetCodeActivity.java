/*
 * Looks up banquet bookings by a 4-character code. queryBanquet validates the entry, stores it in
 * bookingCode and queues a Retrofit request whose response goes to BanquetCodeCallback. showResult
 * fills the screen from a response map, converting each element of "bookings" and "tables" into a
 * Gson JsonObject. The merchant, date and hall text come from the first booking; the tables go to
 * BanquetSeatView with a TaggedCallback for chair taps, and one inflated row is built per booking.
 */
package com.tormedor.xinfenuser.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tormedor.xinfenuser.R;
import com.tormedor.xinfenuser.net.RetrofitClient;
import com.tormedor.xinfenuser.view.BanquetSeatView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.BanquetCodeCallback;
import unnamed.ClickDispatcher;
import unnamed.CrashReportHandler;
import unnamed.HtmlSectionFormatter;
import unnamed.TaggedCallback;

/**
 * 包席码查询页面 Activity
 * <p>
 * 用户输入4位包席码后可查询对应的预订信息，
 * 包括商家名称、地址、电话、日期、厅、桌号及餐桌座位布局。
 * <br><br>
 * <b>核心功能：</b>
 * <ul>
 *   <li>包席码输入（四位验证）</li>
 *   <li>预订列表展示</li>
 *   <li>可视化餐桌座位布局（由 {@link BanquetSeatView} 渲染）</li>
 *   <li>座位点击交互</li>
 * </ul>
 */
public class BanquetCodeActivity extends BaseActivity {

    /** 包席码输入框 */
    public EditText etCode;
    /** 查询按钮 */
    public TextView btnQuery;
    /** 无结果时的提示文案 */
    public TextView tvEmptyHint;
    /** 查询结果主内容容器 */
    public LinearLayout llResult;
    /** 预订列表容器 */
    public LinearLayout llBookingList;
    /** 预订详情容器 */
    public LinearLayout llBookingInfo;
    /** 商家名称 */
    public TextView tvMerchantName;
    /** 商家地址 */
    public TextView tvMerchantAddress;
    /** 商家电话 */
    public TextView tvMerchantPhone;
    /** 预订日期与厅信息 */
    public TextView tvBookingDateHall;

    /** 餐桌座位渲染视图 */
    public BanquetSeatView tableGridView;
    /** 餐桌数据 */
    public final ArrayList<JsonObject> tableList = new ArrayList<>();
    /** 最近一次查询的包席码 */
    public String bookingCode = "";
    /** 预订日期 */
    public String bookingDate = "";

    /** JSON 转换器 */
    public final Gson gson = new Gson();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This replaces the process-wide default handler, wrapping whatever handler is current,
        // unless the current one is already a crash report handler.
        if (!(java.lang.Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReportHandler)) {
            java.lang.Thread.setDefaultUncaughtExceptionHandler(new CrashReportHandler(java.lang.Thread.getDefaultUncaughtExceptionHandler()));
        }
        setContentView(R.layout.activity_banquet_code);

        applyTopInsets(R.id.ll_title_bar);

        etCode = findViewById(R.id.et_code);
        btnQuery = findViewById(R.id.btn_query);
        tvEmptyHint = findViewById(R.id.tv_empty_hint);
        llResult = findViewById(R.id.ll_result);
        llBookingList = findViewById(R.id.ll_booking_list);
        llBookingInfo = findViewById(R.id.ll_booking_info);
        tvMerchantName = findViewById(R.id.tv_merchant_name);
        tvMerchantAddress = findViewById(R.id.tv_merchant_address);
        tvMerchantPhone = findViewById(R.id.tv_merchant_phone);
        tvBookingDateHall = findViewById(R.id.tv_booking_date_hall);
        tableGridView = findViewById(R.id.rv_table_grid);

        btnQuery.setOnClickListener(new ClickDispatcher(0, this));
    }

    public void backClick(View view) {
        finish();
    }

    /**
     * 用户点击查询按钮时触发
     * 校验包席码为 4 位，通过后异步请求后端查询。
     */
    public final void queryBanquet() {
        String code = HtmlSectionFormatter.getText(etCode);
        // The check is on length alone. For example, a 3-character entry shows the toast, sends no
        // request and leaves bookingCode at its previous value.
        if (code.length() != 4) {
            Toast.makeText(this, "请输入4位数字包席码", Toast.LENGTH_SHORT).show();
            return;
        }

        bookingCode = code;

        // The call is asynchronous, and its response is handled by BanquetCodeCallback, which is
        // given this activity and index 0.
        RetrofitClient.getApi().queryBanquetByCode(code).enqueue(new BanquetCodeCallback(this, 0));
    }

    /**
     * 展示查询结果：商家信息、日期与厅、餐桌布局以及预订列表。
     *
     * @param data 接口返回的结果数据
     */
    @SuppressWarnings("unchecked")
    public final void showResult(Map data) {
        // The empty hint is hidden and the result area is shown on every call, even when the
        // response holds no bookings.
        tvEmptyHint.setVisibility(View.GONE);
        llResult.setVisibility(View.VISIBLE);

        // 解析预订列表
        List<JsonObject> bookings = new ArrayList<>();
        // A non-list "bookings" value is treated as no bookings. Each element is converted through
        // gson into a JsonObject.
        Object bookingsObj = data.get("bookings");
        if (bookingsObj instanceof List) {
            for (Object item : (List<Object>) bookingsObj) {
                // getAsJsonObject is applied to each converted element, so each bookings element
                // must serialise to a JSON object.
                bookings.add(gson.toJsonTree(item).getAsJsonObject());
            }
        }

        // 商家信息取自第一条预订
        if (!bookings.isEmpty()) {
            JsonObject first = bookings.get(0);
            tvMerchantName.setText(first.has("merchantName") ? first.get("merchantName").getAsString() : "");
            tvMerchantAddress.setText(first.has("merchantAddress") ? first.get("merchantAddress").getAsString() : "");
            tvMerchantPhone.setText("电话：" + (first.has("merchantPhone") ? first.get("merchantPhone").getAsString() : ""));
        }

        // The cast to Number accepts any numeric type, so a value parsed as 3.0 yields 3. A
        // missing hallId gives 0.
        int hallId = data.get("hallId") != null ? ((Number) data.get("hallId")).intValue() : 0;
        bookingDate = data.get("bookingDate") != null ? data.get("bookingDate").toString() : "";

        String hallName;
        if (!bookings.isEmpty() && bookings.get(0).has("hallName")) {
            hallName = bookings.get(0).get("hallName").getAsString();
        } else {
            hallName = "";
        }
        tvBookingDateHall.setText("日期：" + bookingDate + "  厅：" + hallName);

        llBookingInfo.setVisibility(View.VISIBLE);

        // 解析餐桌数据并交给座位视图
        tableList.clear();
        // tableList is cleared first, so the seat view receives only this response's tables. A
        // missing or non-list value leaves the list empty.
        Object tablesObj = data.get("tables");
        if (tablesObj instanceof List) {
            for (Object item : (List<?>) tablesObj) {
                tableList.add(gson.toJsonTree(item).getAsJsonObject());
            }
        }
        tableGridView.setTables(tableList);

        // A new chair-click listener is set on each call to showResult.
        tableGridView.setOnChairClickListener(new TaggedCallback(1, this));

        // 重新生成预订列表
        llBookingList.removeAllViews();
        for (JsonObject b : bookings) {
            View item = LayoutInflater.from(this).inflate(R.layout.item_banquet_result, llBookingList, false);
            ((TextView) item.findViewById(R.id.tv_booking_code)).setText("包席码：" + (b.has("bookingCode") ? b.get("bookingCode").getAsString() : ""));
            ((TextView) item.findViewById(R.id.tv_hall_name)).setText("厅：" + (b.has("hallName") ? b.get("hallName").getAsString() : ""));
            ((TextView) item.findViewById(R.id.tv_table_no)).setText("桌号：" + (b.has("tableNo") ? b.get("tableNo").getAsString() : ""));
            ((TextView) item.findViewById(R.id.tv_date)).setText("日期：" + (b.has("bookingDate") ? b.get("bookingDate").getAsString() : ""));
            ((TextView) item.findViewById(R.id.tv_type)).setText("类型：" + (b.has("bookingType") ? b.get("bookingType").getAsString() : ""));
            
            // 状态值转为中文显示，未知状态原样显示
            String status = b.has("status") ? b.get("status").getAsString() : "";
            String statusText;
            // Example: "confirmed" shows 已确认. Any value not listed here is shown unchanged, and a
            // missing status shows an empty label.
            switch (status) {
                case "pending": statusText = "待确认"; break;
                case "confirmed": statusText = "已确认"; break;
                case "cancelled": statusText = "已取消"; break;
                case "completed": statusText = "已完成"; break;
                default: statusText = status; break;
            }
            ((TextView) item.findViewById(R.id.tv_status)).setText("状态：" + statusText);
            llBookingList.addView(item);
        }
    }
}
