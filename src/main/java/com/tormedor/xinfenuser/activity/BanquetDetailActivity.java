/*
 * Shows one banquet merchant's page: it reads the merchant id, name, phone and notice from the
 * launching Intent, binds the views and requests the dish list once in onCreate, while the hall
 * list is requested again on every onResume. The fields halls, selectedHallId, basePrice and
 * selectedDate hold the booking selection. The static selectHall and showDishes take the activity
 * as a parameter, so code holding only a reference can change that selection or replace the dish
 * list. Picking a hall clears the chosen date and then requests that hall's dates.
 */
package com.tormedor.xinfenuser.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.tormedor.xinfenuser.R;
import com.tormedor.xinfenuser.net.RetrofitClient;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import unnamed.BanquetDetailAdapter;
import unnamed.BookingCallback;
import unnamed.ClickActionListener;
import unnamed.ClickDispatcher;
import unnamed.HtmlSectionFormatter;
import unnamed.HallPagerCallback;
import unnamed.MultiModeCallback;
import unnamed.MultiTypeAdapter;

public class BanquetDetailActivity extends BaseActivity {

    /**
     * Defaults to 0 when the "merchant_id" extra is absent, and the hall-list and dish requests
     * are both sent with it.
     */
    public int merchantId;
    public String merchantName;

    public TextView titleView, merchantNameView, merchantPhoneView, merchantNoticeView, callPhoneButton;
    public ViewPager2 photosPager;
    public RecyclerView hallList, dateList, dishCategoryList, dishList;
    public Spinner typeSpinner;
    public TextView selectedInfoView, totalPriceView, bookButton;

    public List<JsonObject> halls = new ArrayList<>();
    public BanquetDetailAdapter banquetDetailsList;
    public HallPagerCallback hallPagerCallback;
    /**
     * -1 means no hall is chosen yet, and it is the value the first onResume hands to the
     * hall-list callback.
     */
    public int selectedHallId = -1;
    /**
     * Cleared to "" whenever a hall is picked, so a date chosen for an earlier hall does not carry
     * over.
     */
    public String selectedDate = "";
    /**
     * Only overwritten when the picked hall has a non-null "basePrice", so a hall without one
     * keeps the previous hall's value.
     */
    public double basePrice = 0;

    public final HashSet<String> selectedDates = new HashSet<>();
    public BanquetDetailAdapter dateAdapter;

    /**
     * Multiplies by screen density and truncates, so 10 dp at density 1.5 gives 15 and 16 dp at
     * 2.75 gives 44.
     */
    public static int dpToPx(BanquetDetailActivity activity, int dp) {
        return (int) (dp * activity.getResources().getDisplayMetrics().density);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banquet_detail);
        applyTopInsets(R.id.ll_title_bar);
        merchantId = getIntent().getIntExtra("merchant_id", 0);
        merchantName = getIntent().getStringExtra("merchant_name");
        String phone = getIntent().getStringExtra("merchant_phone");
        String notice = getIntent().getStringExtra("merchant_notice");

        // Init views
        titleView = findViewById(R.id.tv_title);
        merchantNameView = findViewById(R.id.tv_merchant_name);
        merchantPhoneView = findViewById(R.id.tv_merchant_phone);
        merchantNoticeView = findViewById(R.id.tv_merchant_notice);
        callPhoneButton = findViewById(R.id.btn_call_phone);
        photosPager = findViewById(R.id.vp_photos);
        hallList = findViewById(R.id.rv_hall_list);
        dateList = findViewById(R.id.rv_date_list);
        dishCategoryList = findViewById(R.id.rv_dish_categories);
        dishList = findViewById(R.id.rv_dish_list);
        EditText userNameInput = findViewById(R.id.et_user_name);
        EditText userPhoneInput = findViewById(R.id.et_user_phone);
        EditText guestCountInput = findViewById(R.id.et_guest_count);
        EditText remarkInput = findViewById(R.id.et_remark);
        typeSpinner = findViewById(R.id.spinner_type);
        selectedInfoView = findViewById(R.id.tv_selected_info);
        totalPriceView = findViewById(R.id.tv_total_price);
        bookButton = findViewById(R.id.btn_book);

        // Set merchant name to title
        titleView.setText(merchantName != null ? merchantName : "包席预定");
        merchantNameView.setText(merchantName != null ? merchantName : "");

        // RecyclerViews
        HtmlSectionFormatter.setupList(1, hallList);
        HtmlSectionFormatter.setupList(1, dishCategoryList);
        HtmlSectionFormatter.setupList(1, dishList);
        HtmlSectionFormatter.setupList(0, dateList);

        // Spinner options
        String[] types = {"婚宴", "寿宴", "满月酒", "乔迁宴", "升学宴", "其他"};
        ArrayAdapter<String> typeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, types);
        typeSpinner.setAdapter(typeAdapter);

        // Book button
        bookButton.setOnClickListener(new ClickDispatcher(1, this));

        // Phone
        if (phone != null && !phone.isEmpty()) {
            merchantPhoneView.setText("电话：" + phone);
            callPhoneButton.setOnClickListener(new ClickActionListener(this, 0, phone));
        }

        // Notice
        if (notice != null && !notice.isEmpty()) {
            merchantNoticeView.setText("公告：" + notice);
            merchantNoticeView.setVisibility(View.VISIBLE);
        }

        // Load dishes
        RetrofitClient.getApi().getBanquetDishes(merchantId).enqueue(new BookingCallback(this, 1));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Hands the current selection, which is -1 before any choice, to the hall-list callback,
        // so a resume after a pick passes that hall's id.
        loadHalls(selectedHallId);
    }

    private void loadHalls(int prevSelectedId) {
        RetrofitClient.getApi().getBanquetHallList(merchantId).enqueue(new MultiModeCallback(this, prevSelectedId, 1));
    }

    /**
     * Returns without changes for a null or empty list or an out-of-range index; with 3 halls,
     * index 3 does nothing.
     */
    public static void selectHall(BanquetDetailActivity activity, int index) {
        List<JsonObject> halls = activity.halls;
        if (halls == null || halls.isEmpty() || index < 0 || index >= halls.size()) return;
        JsonObject h = halls.get(index);
        // An unnamed hall at index 1 is labelled "厅2".
        String name = h.has("name") && !(h.get("name") instanceof JsonNull) ? h.get("name").getAsString() : "厅" + (index + 1);
        // A missing or non-numeric hallId throws here and is swallowed, which leaves
        // selectedHallId and basePrice at their previous values.
        try {
            activity.selectedHallId = h.get("hallId").getAsInt();
            if (h.has("basePrice") && !(h.get("basePrice") instanceof JsonNull)) activity.basePrice = h.get("basePrice").getAsDouble();
        } catch (Exception ignored) {}
        if (activity.selectedInfoView != null) activity.selectedInfoView.setText("已选：" + name);
        // Reset the selected date and load the hall's dates
        int hallId = activity.selectedHallId;
        activity.selectedDate = "";
        // The date request uses the id captured above, with the fixed second argument 30.
        RetrofitClient.getApi().getBanquetDateList(hallId, 30).enqueue(new BookingCallback(activity, 0));
    }

    /**
     * A missing "dishes" key gives an empty list. A non-array value, or an element that is not an
     * object, throws and is swallowed, keeping whatever dishes were added before it.
     */
    public static void showDishes(BanquetDetailActivity activity, JsonObject data) {
        // Show all dishes in a simple flat list
        ArrayList<JsonObject> allDishes = new ArrayList<>();
        try {
            JsonArray arr = (JsonArray) data.get("dishes");
            if (arr != null) {
                for (int i = 0; i < arr.size(); i++) allDishes.add(arr.get(i).getAsJsonObject());
            }
        } catch (Exception ignored) {}
        // A new adapter replaces the old one on every call, rather than the existing one being
        // updated.
        activity.dishList.setAdapter(new MultiTypeAdapter(activity, allDishes, 0));
    }

    public void backClick(View view) { finish(); }
}
