/*
 * Runs the banquet home screen: a merchant list with keyword search, three booking filter tabs and
 * a badge counting open bookings. onCreate attaches listeners that are told apart by numeric
 * action codes, then requests the platform config and the user's full booking list. currentFilter
 * is the shared state: null means no tab is active, toggleFilter sets or clears it, and
 * refreshTabs restyles all three tabs from it. filterShops points shopAdapter.data either at
 * allShops itself or at a filtered copy of it.
 */
package com.tormedor.xinfenuser.activity;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.tormedor.xinfenuser.R;
import com.tormedor.xinfenuser.bean.UserBean;
import com.tormedor.xinfenuser.net.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionClickListener;
import unnamed.ActivityRef;
import unnamed.BanquetCallback;
import unnamed.BanquetRefreshListener;
import unnamed.CancelOrderCallback;
import unnamed.HtmlSectionFormatter;
import unnamed.MultiTypeAdapter;
import unnamed.ObjectUtils;
import unnamed.SearchTextWatcher;

/**
 * 包席预定主页
 */
public class BanquetMainActivity extends BaseActivity {

    public ImageView backButton;
    public EditText searchInput;
    public TextView codeQueryButton;
    public RecyclerView shopList;
    public SwipeRefreshLayout refreshLayout;
    public TextView emptyView;
    public TextView backToHotelsButton;
    public TextView allOrdersTab, completedOrdersTab, cancelledOrdersTab, allBadgeView;


    /**
     * The adapter is pointed at this same list instance rather than a copy.
     */
    public final ArrayList<JsonObject> allShops = new ArrayList<>();
    public MultiTypeAdapter shopAdapter;
    /**
     * Compared against "all", "completed" and "cancelled" by styleTab, so at most one tab looks
     * active.
     */
    public String currentFilter = null; // null=全部

    public final ArrayList<JsonObject> searchResults = new ArrayList<>();
    public MultiTypeAdapter searchAdapter;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banquet_main);
        applyTopInsets(R.id.ll_title_bar);
        backButton = findViewById(R.id.iv_back);
        searchInput = findViewById(R.id.et_search);
        codeQueryButton = findViewById(R.id.tv_code_query);
        RecyclerView categoryList = findViewById(R.id.rv_category);
        shopList = findViewById(R.id.rv_shop_list);
        refreshLayout = findViewById(R.id.srl_refresh);
        emptyView = findViewById(R.id.tv_empty);
        backToHotelsButton = findViewById(R.id.btn_back_to_hotels);
        // Each of the six clickable views gets its own action code from 0 to 5.
        backToHotelsButton.setOnClickListener(new ActionClickListener(this, 0));
        backButton.setOnClickListener(new ActionClickListener(this, 1));
        codeQueryButton.setOnClickListener(new ActionClickListener(this, 2));
        searchInput.addTextChangedListener(new SearchTextWatcher(this, 0));
        refreshLayout.setOnRefreshListener(new BanquetRefreshListener(this));

        // Filter tabs
        allOrdersTab = findViewById(R.id.tab_all_orders);
        completedOrdersTab = findViewById(R.id.tab_completed_orders);
        cancelledOrdersTab = findViewById(R.id.tab_cancelled_orders);
        allBadgeView = findViewById(R.id.tab_all_badge);
        // Runs before the listeners are attached, and with currentFilter still null all three tabs
        // get the inactive style.
        refreshTabs();

        allOrdersTab.setOnClickListener(new ActionClickListener(this, 3));
        completedOrdersTab.setOnClickListener(new ActionClickListener(this, 4));
        cancelledOrdersTab.setOnClickListener(new ActionClickListener(this, 5));




        // Shop list
        shopList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created with mode 3 and its data is set before it is attached to the
        // list.
        shopAdapter = new MultiTypeAdapter(3);
        shopAdapter.data = allShops;
        shopList.setAdapter(shopAdapter);
        shopAdapter.context = new ActivityRef(this);

        // Search results
        searchAdapter = new MultiTypeAdapter(this, searchResults, 2);

        // Load platform config + default bookings
        RetrofitClient.getApi().getPlatformConfig().enqueue(new BanquetCallback(this, 0));
        // Both requests are asynchronous, so the config and booking responses may arrive in either
        // order.
        loadBookings();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // While a tab is active, a resume sends both the status request and the unfiltered booking
        // request.
        if (currentFilter != null) loadBookingsByStatus(currentFilter);
        loadBookings();

    }

    public void backClick(View view) { finish(); }

    /**
     * 重置为默认全部订单
     */
    public final void resetFilter() {
        currentFilter = null;
        refreshTabs();
        shopList.setAdapter(shopAdapter);
        shopAdapter.data = allShops;
        shopAdapter.notifyDataSetChanged();
        // Visibility follows allShops, even though the filterShops call below may narrow what is
        // shown.
        emptyView.setVisibility(allShops.isEmpty() ? View.VISIBLE : View.GONE);
        if (backToHotelsButton != null) backToHotelsButton.setVisibility(View.GONE);
        filterShops(searchInput != null ? HtmlSectionFormatter.getText(searchInput) : "");
    }

    public final void filterShops(String keyword) {
        // An empty keyword points the list back at allShops, which the reload then refills.
        if (keyword.isEmpty()) { shopAdapter.data = allShops; loadMerchants(); return; }
        ArrayList<JsonObject> filtered = new ArrayList<>();
        for (JsonObject s : allShops) {
            // Matching is a case-sensitive substring test, so the keyword "酒" keeps a shop named
            // "大酒店".
            if (s.get("shopName").getAsString().contains(keyword)) filtered.add(s);
        }
        shopAdapter.data = filtered;
        shopAdapter.notifyDataSetChanged();
    }

    /**
     * 加载商家列表
     */
    public final void loadMerchants() {
        RetrofitClient.getApi().getBanquetMerchantList(1, 50).enqueue(new BanquetCallback(this, 2));
    }

    /**
     * 加载全部订单
     */
    public final void loadBookings() {
        // With no current user, the request goes out with userId 0 and an empty phone.
        UserBean user = ObjectUtils.getCurrentUser();
        int userId = user != null ? user.getUserId() : 0;
        String phone = user != null ? user.getPhone() : "";
        RetrofitClient.getApi().getMyBanquetBookings(userId, phone).enqueue(new BanquetCallback(this, 1));
    }

    // ---- Filter tab logic ----

    public final void toggleFilter(String status) {
        // Clicking the tab that is already active clears the filter: with "completed" active,
        // clicking it again calls resetFilter.
        if (status.equals(currentFilter)) { resetFilter(); return; }
        currentFilter = status;
        refreshTabs();
        loadBookingsByStatus(status);
    }

    public final void refreshTabs() {
        styleTab(allOrdersTab, "all");
        styleTab(completedOrdersTab, "completed");
        styleTab(cancelledOrdersTab, "cancelled");
    }

    /**
     * Builds a new 16 dp rounded background on each call. An active tab gets one fill, white text
     * and fake-bold paint, and an inactive tab gets the other colour pair.
     */
    public final void styleTab(TextView tab, String status) {
        boolean active = status.equals(currentFilter);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.RECTANGLE);
        bg.setCornerRadius(dpToPx(16));
        bg.setColor(active ? 0xFFB22222 : 0xFFF0F0F0);
        tab.setBackground(bg);
        tab.setTextColor(active ? 0xFFFFFFFF : 0xFF666666);
        tab.getPaint().setFakeBoldText(active);
    }

    /**
     * Counts bookings whose status is "pending" or "confirmed", treating a missing or null status
     * as "". For example, statuses pending, completed and confirmed show 2, and a count of 0 hides
     * the badge.
     */
    public static void updateBadge(BanquetMainActivity activity, List<JsonObject> bookings) {
        if (activity.allBadgeView == null) return;
        int count = 0;
        if (bookings != null) {
            for (JsonObject b : bookings) {
                String s = b.has("status") && !b.get("status").isJsonNull() ? b.get("status").getAsString() : "";
                if ("pending".equals(s) || "confirmed".equals(s)) count++;
            }
        }
        if (count > 0) { activity.allBadgeView.setText(String.valueOf(count)); activity.allBadgeView.setVisibility(View.VISIBLE); }
        else activity.allBadgeView.setVisibility(View.GONE);
    }

    public final int dpToPx(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    /**
     * 加载指定状态的订单（Tab 筛选）
     */
    public final void loadBookingsByStatus(String status) {
        UserBean user = ObjectUtils.getCurrentUser();
        int userId = user != null ? user.getUserId() : 0;
        String phone = user != null ? user.getPhone() : "";
        // The server call is the same as in loadBookings, and the status goes to the
        // CancelOrderCallback together with code 7, not into the request.
        RetrofitClient.getApi().getMyBanquetBookings(userId, phone).enqueue(new CancelOrderCallback(this, 7, status));
    }



}
