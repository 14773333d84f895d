/*
 * Builds the help-buy shop browsing screen: a row of category tabs, a row of order-status tabs
 * with count badges, a search box and a grid list of partner shops. onCreate creates both tab rows
 * in code from the static arrays and keeps each view list index-aligned with its array. It then
 * requests the status counts, the shop list and a location fix. The selected category and the
 * keyword are the shared state that loadShops sends to the server, together with the last known
 * coordinates. openPublishPage starts the publish screen and passes shop details only when a shop
 * is given.
 */
package com.tormedor.xinfenuser.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormedor.xinfenuser.R;
import com.tormedor.xinfenuser.bean.HelpShopBean;
import com.tormedor.xinfenuser.net.RetrofitClient;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.DispatchTask;
import unnamed.ClickActionListener;
import unnamed.EditorActionListener;
import unnamed.HelpClickListener;
import unnamed.HelpAdapter;
import unnamed.TaggedCallback;
import unnamed.LocationUtils;
import unnamed.ResponseCallback;
import unnamed.SearchTextWatcher;
import unnamed.TextUtil;

public class HelpShopActivity extends AppCompatActivity {

    // 分类 Tab
    public final ArrayList<TextView> categoryViews = new ArrayList<>();
    /**
     * Display names of the category tabs. Position i matches categoryViews entry i, and the chosen
     * name is also sent as the category filter in loadShops.
     */
    public static final String[] categories = {"其他", "美食", "超市", "生鲜", "药品", "鲜花"};

    // 状态快捷 Tab
    public final ArrayList<LinearLayout> statusViews = new ArrayList<>();
    public final ArrayList<TextView> statusLabelViews = new ArrayList<>();
    public final ArrayList<TextView> statusCountViews = new ArrayList<>();
    /**
     * Pairs of server count key and tab label. The key at [i][0] is looked up in statusCounts for
     * the tab at index i of the three status view lists.
     */
    public static final String[][] statusLabels = {
            {"open", "已发布订单"}, {"picked", "骑手接单"},
            {"delivering", "配送中"}, {"done", "已完成"}, {"cancelled", "已取消"}
    };
    /**
     * Counts per status key; a key with no entry is shown as zero.
     */
    public final HashMap<String, Integer> statusCounts = new HashMap<>();

    /**
     * Must equal one of the categories for a tab to be highlighted; it starts on the first one.
     */
    public String selectedCategory = "其他";
    public String keyword = "";

    public RecyclerView shopList;
    public HelpAdapter shopAdapter;
    public EditText searchInput;
    public TextView emptyView;
    public View otherEntryCard;
    /**
     * Pending delayed search task. search() removes it from mainHandler so it does not run after
     * an explicit search.
     */
    public DispatchTask searchRunnable;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());


    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_shop);

        findViewById(R.id.iv_back).setOnClickListener(new HelpClickListener(this, 0));
        findViewById(R.id.tv_my_tasks).setOnClickListener(new HelpClickListener(this, 1));
        searchInput = findViewById(R.id.et_search);
        otherEntryCard = findViewById(R.id.card_other_entry);
        shopList = findViewById(R.id.rv_shops);
        emptyView = findViewById(R.id.tv_empty);

        shopAdapter = new HelpAdapter(this);
        shopAdapter.list = new TaggedCallback(4, this);
        shopList.setLayoutManager(new GridLayoutManager(this, 2));
        shopList.setAdapter(shopAdapter);

        findViewById(R.id.btn_search).setOnClickListener(new HelpClickListener(this, 2));
        searchInput.setOnEditorActionListener(new EditorActionListener(this, 1));
        searchInput.addTextChangedListener(new SearchTextWatcher(this, 3));

        findViewById(R.id.header_bar);
        findViewById(R.id.tv_title);
        findViewById(R.id.tv_my_tasks);
        findViewById(R.id.search_bar);
        findViewById(R.id.search_box);

        findViewById(R.id.btn_other_publish).setOnClickListener(new HelpClickListener(this, 3));

        // 构建动态分类 Tab
        LinearLayout catsLayout = findViewById(R.id.layout_cats);
        // Clearing the container and categoryViews together keeps tab i paired with categories[i].
        catsLayout.removeAllViews();
        categoryViews.clear();
        float density = getResources().getDisplayMetrics().density;
        for (String cat : categories) {
            TextView tab = new TextView(this);
            tab.setText(cat + "帮买帮送");
            tab.setTextSize(13);
            tab.setGravity(Gravity.CENTER);
            // Padding is given in dp and converted to pixels with truncation. At density 2.75, 7
            // dp becomes 19 px and 14 dp becomes 38 px.
            int px7 = (int)(7 * density), px14 = (int)(14 * density);
            tab.setPadding(px14, px7, px14, px7);
            // The category name is handed to the tab's listener when the tab is built.
            tab.setOnClickListener(new ClickActionListener(this, 9, cat));
            LinearLayout.LayoutParams tabLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tabLp.rightMargin = (int) (8 * density);
            catsLayout.addView(tab, tabLp);
            categoryViews.add(tab);
        }
        // Styles the new tabs once, so the default category already appears selected before any
        // click.
        updateCategoryTabs();
        otherEntryCard.setVisibility(View.VISIBLE);

        // 构建状态快捷 Tab（暖色豆子样式）
        LinearLayout statusLayout = findViewById(R.id.layout_status);
        statusLayout.removeAllViews();
        statusViews.clear();
        statusLabelViews.clear();
        statusCountViews.clear();
        float d2 = getResources().getDisplayMetrics().density;
        for (String[] sl : statusLabels) {
            LinearLayout tab = new LinearLayout(this);
            tab.setOrientation(LinearLayout.HORIZONTAL);
            tab.setGravity(Gravity.CENTER_VERTICAL);
            tab.setBackgroundResource(R.drawable.bg_help_tab_off);
            tab.setClickable(true); tab.setFocusable(true);
            int px9 = (int)(9 * d2), px16 = (int)(16 * d2);
            tab.setPadding(px16, px9, px16, px9);

            TextView labelTv = new TextView(this);
            labelTv.setText(sl[1]); labelTv.setTextSize(13);
            labelTv.setTextColor(Color.parseColor("#FF4D2E"));
            labelTv.setTypeface(null, android.graphics.Typeface.BOLD);
            labelTv.setGravity(Gravity.CENTER);
            tab.addView(labelTv);

            TextView badge = new TextView(this);
            badge.setTextSize(11); badge.setTextColor(Color.WHITE);
            badge.setTypeface(null, android.graphics.Typeface.BOLD);
            badge.setGravity(Gravity.CENTER);
            badge.setBackgroundResource(R.drawable.bg_help_num);
            // The badge height is fixed at 19 dp and its minimum width equals it. A one-digit
            // count is therefore no narrower than it is tall, while longer text widens the badge.
            int badgeH = (int)(19 * d2);
            badge.setMinWidth(badgeH); // 最小宽度等于高度
            int px5 = (int)(5 * d2);
            badge.setPadding(px5, 0, px5, 0);
            badge.setVisibility(View.GONE);
            LinearLayout.LayoutParams badgeLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, badgeH);
            badgeLp.leftMargin = px5;
            tab.addView(badge, badgeLp);

            tab.setOnClickListener(new ClickActionListener(this, 8, sl));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = px9;
            statusLayout.addView(tab, lp);
            statusViews.add(tab); statusLabelViews.add(labelTv); statusCountViews.add(badge);
        }
        updateStatusTabs();
        // Counts are requested only when status tabs exist. onResume repeats the same request, so
        // it is also sent again right after creation.
        if (!statusViews.isEmpty()) {
            RetrofitClient.getApi().getHelpMyCounts().enqueue(new ResponseCallback(this, 0));
        }
        loadShops();
        // Location failures of any kind are swallowed. loadShops then sends 0,0 until a fix is
        // available.
        try {
            LocationUtils.start2(this, new ResponseCallback(this, 1));
        } catch (Throwable ignored) {}
    }

    @Override public final void onResume() {
        super.onResume();
        // Refreshes the badge counts each time the screen returns to the foreground; this is
        // skipped when no status tabs were built.
        if (statusViews.isEmpty()) return;
        RetrofitClient.getApi().getHelpMyCounts().enqueue(new ResponseCallback(this, 0));
    }

    // 刷新分类 Tab 激活状态
    public final void updateCategoryTabs() {
        // Relies on categoryViews being built in the same order as categories.
        for (int i = 0; i < categoryViews.size(); i++) {
            boolean active = categories[i].equals(selectedCategory);
            TextView tab = categoryViews.get(i);
            tab.setTextColor(active ? Color.WHITE : 0xFF666666);
            tab.setBackgroundResource(active ? R.drawable.bg_btn_orange : R.drawable.bg_white_round12);
            tab.setTypeface(null, active ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
        }
    }

    // 刷新状态快捷 Tab（有数量→实心并显示数字徽标，无数量→空心）
    public final void updateStatusTabs() {
        float d = getResources().getDisplayMetrics().density;
        for (int i = 0; i < statusViews.size(); i++) {
            String key = statusLabels[i][0];
            // A missing key counts as zero. For example, no "done" entry leaves the 已完成 tab in the
            // outline style with its badge hidden.
            int count = statusCounts.containsKey(key) ? statusCounts.getOrDefault(key, 0) : 0;

            LinearLayout tab = statusViews.get(i);
            TextView labelTv = statusLabelViews.get(i);
            TextView badge = statusCountViews.get(i);

            boolean active = count > 0;
            tab.setBackgroundResource(active ? R.drawable.bg_help_tab_on : R.drawable.bg_help_tab_off);
            labelTv.setTextColor(active ? Color.WHITE : Color.parseColor("#FF4D2E"));
            labelTv.setTextSize(13);
            labelTv.setTypeface(null, android.graphics.Typeface.BOLD);
            if (active) {
                badge.setVisibility(View.VISIBLE);
                // Caps the badge text: a count of 7 shows "7", and 150 shows "99+".
                badge.setText(count > 99 ? "99+" : String.valueOf(count));
            } else {
                badge.setVisibility(View.GONE);
            }
        }
    }

    // 按输入框内容重新搜索，并回到顶部
    public final void search() {
        // Reads the current text into keyword before loading, so loadShops and the empty-list
        // message use the same value.
        keyword = TextUtil.textOf(searchInput);
        DispatchTask pending = searchRunnable;
        if (pending != null) {
            // Cancels any search still queued on mainHandler before loading now.
            mainHandler.removeCallbacks(pending);
        }
        try {
            // The scroll container is optional. A missing view or any scrolling error is ignored,
            // and the load still proceeds.
            NestedScrollView scrollView = findViewById(R.id.scroll_content);
            if (scrollView != null) {
                scrollView.scrollTo(0, 0);
            }
        } catch (Throwable ignored) {}
        loadShops();
    }

    public final void loadShops() {
        // 空列表提示：区分分类下无门店与搜索无结果
        if (emptyView != null) {
            // The message is set before the request, so it already fits the query if the result
            // comes back empty. An empty keyword means the user is browsing a category; otherwise
            // the message quotes the search text.
            emptyView.setText(keyword.isEmpty()
                    ? "这个分类还没有合作门店，点上面「去发布」自己下单"
                    : "没有搜到「" + keyword + "」相关的合作门店，换个关键词试试");
        }
        double lat = 0, lon = 0;
        // Without a location fix, both coordinates stay 0.
        if (LocationUtils.located) { lat = LocationUtils.latitude; lon = LocationUtils.longitude; }
        // Uses callback index 2 for the result; selectedCategory and keyword are read at call
        // time.
        RetrofitClient.getApi().getHelpShops(selectedCategory, keyword, lat, lon)
                .enqueue(new ResponseCallback(this, 2));
    }

    // 进发布页：门店类带入关联门店；"其他入口"不带
    public final void openPublishPage(HelpShopBean shop) {
        Intent intent = new Intent(this, HelpPublishActivity.class);
        // A null shop opens an empty publish form; otherwise all five shop extras are attached.
        if (shop != null) {
            intent.putExtra("help_shop_id", shop.getShopId());
            intent.putExtra("help_shop_name", shop.getShopName());
            // Uses the shop name in place of a null or empty address.
            intent.putExtra("help_shop_address",
                    TextUtils.isEmpty(shop.getAddress()) ? shop.getShopName() : shop.getAddress());
            intent.putExtra("help_shop_lat", shop.getLatitude());
            intent.putExtra("help_shop_lng", shop.getLongitude());
        }
        startActivity(intent);
    }

}
