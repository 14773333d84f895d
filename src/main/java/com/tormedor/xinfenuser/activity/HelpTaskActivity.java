/*
 * Lists the user's help tasks filtered by status tab, with a date filter on the completed and
 * cancelled tabs. onCreate builds the tabs from statusFilters, wires the adapter listeners, picks
 * the starting tab from the intent, loads the list and registers for task events on HelpChatManager.
 * currentKind and selectedDate are the shared state: selectTab restyles the tabs and the date
 * label, and loadTasks sends both values to the server. The event listener registered in onCreate
 * is removed in onDestroy.
 */
package com.tormedor.xinfenuser.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.tormedor.xinfenuser.R;
import com.tormedor.xinfenuser.net.ApiService;
import com.tormedor.xinfenuser.net.RetrofitClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

import unnamed.CallbackDispatcher;
import unnamed.CallbackHandler;
import unnamed.ClickActionListener;
import unnamed.HelpAdapter;
import unnamed.HelpChatManager;
import unnamed.HelpTaskClickListener;
import unnamed.UnreadListener;

public class HelpTaskActivity extends AppCompatActivity {

    public HelpAdapter taskAdapter;
    public final ArrayList<TextView> tabViews = new ArrayList<>();
    /**
     * Status key and tab label. Row i styles tabViews entry i, and the key is sent to the server
     * as the list kind.
     */
    public static final String[][] statusFilters = {
            {"my_open", "已发布订单"}, {"picked", "骑手接单"},
            {"delivering", "配送中"}, {"done", "已完成"}, {"cancelled", "已取消"}
    };
    /**
     * Starts on the first tab unless the intent names another kind.
     */
    public String currentKind = "my_open";
    public RecyclerView taskList;
    public TextView emptyView, dateFilterText;
    public HashSet selectedTaskIds = null;
    public boolean dateLoaded = false;
    /**
     * Empty means no date has been chosen; the label then shows today, and no date is sent.
     */
    public String selectedDate = "";
    public final HashSet knownIds = new HashSet<>();
    public UnreadListener taskEventListener;

    // 读取数值字段，缺失、为空或解析失败时返回 0
    public static double readDouble(HelpTaskActivity activity, JsonObject json, String key) {
        try {
            if (json.has(key)) {
                JsonElement item = json.get(key);
                if (!(item instanceof JsonNull)) {
                    return json.get(key).getAsDouble();
                }
            }
        } catch (Exception ignored) {}
        return 0.0;
    }

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_task);
        findViewById(R.id.iv_back).setOnClickListener(new HelpTaskClickListener(this, 0));
        LinearLayout tabsLayout = findViewById(R.id.layout_tabs);
        tabsLayout.removeAllViews();
        tabViews.clear();
        float d = getResources().getDisplayMetrics().density;
        for (String[] sf : statusFilters) {
            TextView tab = new TextView(this);
            tab.setText(sf[1]); tab.setTextSize(13);
            tab.setGravity(Gravity.CENTER);
            // Padding is given in dp and truncated to pixels; for example, at density 3, 7 dp
            // becomes 21 px and 14 dp becomes 42 px.
            int px7 = (int)(7 * d), px14 = (int)(14 * d);
            tab.setPadding(px14, px7, px14, px7);
            tab.setOnClickListener(new ClickActionListener(this, 13, sf));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = (int)(8 * d);
            tabsLayout.addView(tab, lp);
            tabViews.add(tab);
        }
        // 已完成/已取消 Tab 下的日期筛选（默认今天）
        dateFilterText = findViewById(R.id.tv_date_filter);
        if (dateFilterText != null) {
            dateFilterText.setOnClickListener(new HelpTaskClickListener(this, 1));
        }
        emptyView = findViewById(R.id.tv_empty);
        taskList = findViewById(R.id.rv_tasks);
        taskList.setLayoutManager(new LinearLayoutManager(this));
        taskAdapter = new HelpAdapter(new ArrayList<>());
        taskList.setAdapter(taskAdapter);
        taskAdapter.activity = new CallbackDispatcher(3, this);
        taskAdapter.clickListener = new HelpTaskClickListener(this, 2);
        String incoming = getIntent().getStringExtra("extra_kind");
        // A non-blank extra_kind overrides the default, with surrounding spaces trimmed.
        if (incoming != null && !incoming.trim().isEmpty()) currentKind = incoming.trim();
        // "claimed" is mapped to "picked" because no tab has the key claimed, which would leave
        // every tab unhighlighted.
        if ("claimed".equals(currentKind)) currentKind = "picked";
        // Must follow the kind adjustment so the highlighted tab and the date label match what
        // loadTasks requests.
        selectTab(currentKind);
        FloatingActionButton fabPublish = findViewById(R.id.fab_publish);
        fabPublish.setOnClickListener(new HelpTaskClickListener(this, 3));
        loadTasks();
        // 监听任务事件
        taskEventListener = new UnreadListener(this, 0);
        // Registered once per creation. The matching removal in onDestroy stops the hub from
        // holding this activity after it is gone.
        HelpChatManager.getInstance().addListener(taskEventListener);
    }

    @Override public final void onDestroy() {
        super.onDestroy();
        if (taskEventListener != null) {
            HelpChatManager.getInstance().listeners.remove(taskEventListener);
        }
    }

    @Override public final void onResume() {
        super.onResume();
        // Also runs right after onCreate, so the list is requested again on first show and
        // refreshed on every return.
        loadTasks();
        RetrofitClient.getApi().pendingHelpGoods().enqueue(new CallbackDispatcher(3, this));
    }

    // 已完成/已取消按所选日期查询
    public final void loadTasks() {
        ApiService api = RetrofitClient.getApi();
        // Only done and cancelled use a date. For example, currentKind "done" with selectedDate ""
        // sends null, and so does any other kind whatever the selected date.
        boolean history = "done".equals(currentKind) || "cancelled".equals(currentKind);
        String date = history && !selectedDate.isEmpty() ? selectedDate : null;
        // The history flag is passed to the callback together with index 1.
        api.getHelpList(currentKind, date).enqueue(new CallbackHandler(this, history, 1));
    }

    // 刷新 Tab 激活状态
    public final void selectTab(String kind) {
        for (int i = 0; i < tabViews.size(); i++) {
            // Highlights the tab whose key equals kind; an unknown kind leaves all tabs in the
            // plain style.
            boolean active = statusFilters[i][0].equals(kind);
            TextView tab = tabViews.get(i);
            tab.setTextColor(active ? Color.WHITE : 0xFF666666);
            tab.setBackgroundResource(active ? R.drawable.bg_btn_orange : R.drawable.bg_white_round12);
            tab.setTypeface(null, active ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
        }
        // The date label follows currentKind rather than the kind argument, so currentKind should
        // be set before this is called.
        updateDateFilter();
    }

    public final void updateDateFilter() {
        if (dateFilterText == null) return;
        // The label is hidden for the three active-status tabs.
        if (!"done".equals(currentKind) && !"cancelled".equals(currentKind)) {
            dateFilterText.setVisibility(View.GONE);
            return;
        }
        dateFilterText.setVisibility(View.VISIBLE);
        // Today is formatted as yyyy-MM-dd so it can be compared with selectedDate as text.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        String date = selectedDate.isEmpty() ? today : selectedDate;
        // For example, on the done tab with no date chosen, the label reads 📅, today's date, （今天）,
        // 已完成 and the change-date hint. Any other date drops the today mark.
        dateFilterText.setText(new StringBuilder("📅 ").append(date)
                .append(date.equals(today) ? "（今天）" : "")
                .append("done".equals(currentKind) ? " 已完成" : " 已取消")
                .append("   换日期 ▾").toString());
    }

}
