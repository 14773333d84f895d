/*
 * Shows the user's orders in a list split into seven status tabs. DataManager fills orders, and
 * filterOrders copies the orders matching currentTab into filteredOrders and into the adapter;
 * selectTab re-runs that filter on every tab change. fetchOrders sends a server request on load
 * and on resume, and OrderListCallback receives the answer. A Handler posts refreshTask five
 * seconds after each resume and removes it on pause and destroy. A broadcast receiver and a
 * HelpChatManager listener are registered during creation and removed in onDestroy.
 */
package com.tormedor.xinfenuser.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tormedor.xinfenuser.R;
import com.tormedor.xinfenuser.bean.OrderBean;
import com.tormedor.xinfenuser.net.RetrofitClient;
import com.tormedor.xinfenuser.utils.DataManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ActionReceiver;
import unnamed.DispatchRunnable;
import unnamed.HelpChatManager;
import unnamed.OrderListCallback;
import unnamed.OrderListClickListener;
import unnamed.CardListAdapter;
import unnamed.CompatUtils;
import unnamed.OrderSwipeTouchListener;
import unnamed.UnreadListener;

public class OrderListActivity extends BaseActivity {

    public RecyclerView orderListView;
    public SwipeRefreshLayout refreshLayout;
    public TextView waitMerchantTab, preparingTab, waitRiderTab, riderPickupTab, deliveringTab, completedTab, cancelledTab;
    public CardListAdapter adapter;
    /**
     * Added to HelpChatManager in initRecyclerView; onDestroy removes it from the manager's
     * listeners so the manager stops holding this activity once it ends.
     */
    public final UnreadListener orderChangeListener = new UnreadListener(this, 3);

    /**
     * Selected tab, 1 to 7 in the order of the tab fields above; filterOrders reads it to pick
     * which statuses to keep.
     */
    public int currentTab = 1;
    /**
     * Replaced by loadOrders only when DataManager returns a non-null list, and recreated empty by
     * filterOrders if it is ever null.
     */
    public ArrayList<OrderBean> orders = new ArrayList<>();
    /**
     * Replaced by a new list on every filterOrders run, holding the same orders that were handed
     * to the adapter.
     */
    public ArrayList<OrderBean> filteredOrders = new ArrayList<>();

    public Handler handler;
    public DispatchRunnable refreshTask;
    /**
     * Delay in milliseconds, so refreshTask first runs 5 seconds after each resume.
     */
    private static final int REFRESH_INTERVAL = 5000;
    private final HashMap<String, Integer> statusPriority = new HashMap<>();
    public final HashMap<String, String> statusCache = new HashMap<>();

    public ActionReceiver statusReceiver;
    public boolean ready = true;
    /** Read, unused, by OrderListClickListener and ActionReceiver. */
    public static final int initMarker = 0;
    public static final int DEFAULT_FLAG2 = 0;

    // 工具方法：将状态值映射为易读的文本
    public static String statusLabel(OrderListActivity activity, String status) {
        // An empty status gets the same label as waiting_payment.
        if (status.isEmpty()) return "待支付";
        switch (status) {
            case "waiting_payment":
                return "待支付";
            case "wait_merchant":
                return "待商家接单";
            case "accepted":
                return "待拣货";
            case "preparing":
                return "待出餐";
            case "waiting_rider":
                return "待骑手接单";
            case "picked":
            case "waiting_pickup":
                return "骑手取餐";
            case "delivering":
                return "配送中";
            case "completed":
                return "已完成";
            case "canceled":
            case "cancelled":
                return "已取消";
            case "refund":
            case "canceling":
                return "取消中";
            // Any status not listed, including labels already in Chinese, is returned unchanged;
            // for example "待出餐" stays "待出餐".
            default:
                return status;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The outer catch turns any setup failure into a toast instead of a crash, while the inner
        // try blocks let the refresh view or the receiver fail alone without stopping the rest.
        try {
            setContentView(R.layout.activity_order_list);

            // initViews must run first because it assigns orderListView, which initRecyclerView
            // needs to create the adapter; its selectTab(1) already filters, but with no orders
            // and no adapter, so only filteredOrders is set to an empty list.
            initViews();
            initRecyclerView();

            // 初始化下拉刷新
            try {
                refreshLayout = findViewById(R.id.swipe_refresh);
                // A layout without the swipe view simply has no pull-to-refresh; the same
                // OrderListCallback type is also the callback for the request in fetchOrders.
                if (refreshLayout != null) {
                    refreshLayout.setColorSchemeResources(android.R.color.holo_orange_dark);
                    refreshLayout.setOnRefreshListener(new OrderListCallback(this));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Now that the adapter exists, this filter pushes the loaded orders into the list
            // shown for tab 1.
            loadOrders();
            filterOrders();

            try {
                // 注册广播用于订单状态更新时刷新列表
                statusReceiver = new ActionReceiver(3, this);
                IntentFilter filter = new IntentFilter("com.tormedor.xinfenuser.ORDER_STATUS_UPDATE");
                // RECEIVER_NOT_EXPORTED means apps other than this one cannot deliver this action
                // to the receiver.
                CompatUtils.registerReceiver(this, statusReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 初始化实时刷新
            handler = new Handler();
            // Only created here; nothing posts it until onResume runs.
            refreshTask = new DispatchRunnable(23, this);
        } catch (Exception e) {
            // 兜底捕获，避免页面崩溃时应用直接闪退
            e.printStackTrace();
            Toast.makeText(this, "订单页面初始化失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 页面恢复时开始实时刷新
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            // Reloads from DataManager on every return, so orders saved elsewhere, such as by
            // PayActivity, show at once; the filter is skipped when no adapter was created.
            loadOrders();
            if (adapter != null) {
                filterOrders();
            }
            // 立即拉一次最新订单
            fetchOrders();
            if (handler != null && refreshTask != null) {
                // Removing first keeps one pending run however often the page resumes, instead of
                // stacking copies.
                handler.removeCallbacks(refreshTask);
                handler.postDelayed(refreshTask, REFRESH_INTERVAL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            if (handler != null && refreshTask != null) {
                // Stops the pending refresh while the page is hidden; onResume posts it again.
                handler.removeCallbacks(refreshTask);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // 移除监听
        HelpChatManager chatManager = HelpChatManager.getInstance();
        if (orderChangeListener != null) {
            chatManager.listeners.remove(orderChangeListener);
        }
        super.onDestroy();
        try {
            if (statusReceiver != null) {
                // unregisterReceiver throws if registration failed in onCreate; the catch absorbs
                // that as well as any error from the handler cleanup.
                unregisterReceiver(statusReceiver);
            }
            if (handler != null && refreshTask != null) {
                handler.removeCallbacks(refreshTask);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initViews() {
        try {
            orderListView = findViewById(R.id.rv_order_list);
            View ivBack = findViewById(R.id.iv_back);
            if (ivBack != null) {
                // The back view gets index 0, and the tabs below get 1 to 7, the same numbers
                // selectTab accepts.
                ivBack.setOnClickListener(new OrderListClickListener(this, 0));
            }

            waitMerchantTab = findViewById(R.id.tab_wait_merchant);
            preparingTab = findViewById(R.id.tab_preparing);
            waitRiderTab = findViewById(R.id.tab_wait_rider);
            riderPickupTab = findViewById(R.id.tab_rider_pickup);
            deliveringTab = findViewById(R.id.tab_delivering);
            completedTab = findViewById(R.id.tab_completed);
            cancelledTab = findViewById(R.id.tab_cancelled);

            if (waitMerchantTab != null) waitMerchantTab.setOnClickListener(new OrderListClickListener(this, 1));
            if (preparingTab != null) preparingTab.setOnClickListener(new OrderListClickListener(this, 2));
            if (waitRiderTab != null) waitRiderTab.setOnClickListener(new OrderListClickListener(this, 3));
            if (riderPickupTab != null) riderPickupTab.setOnClickListener(new OrderListClickListener(this, 4));
            if (deliveringTab != null) deliveringTab.setOnClickListener(new OrderListClickListener(this, 5));
            if (completedTab != null) completedTab.setOnClickListener(new OrderListClickListener(this, 6));
            if (cancelledTab != null) cancelledTab.setOnClickListener(new OrderListClickListener(this, 7));

            // Marks the first tab before any orders are loaded; the list is filled later in
            // onCreate.
            selectTab(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initRecyclerView() {
        try {
            // Without a list view the adapter stays null, and filterOrders then only stores its
            // result.
            if (orderListView != null) {
                adapter = new CardListAdapter(1);
                adapter.activity = this;

                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                orderListView.setLayoutManager(layoutManager);
                orderListView.setAdapter(adapter);

                // Registered only when the list view exists, while onDestroy removes it in every
                // case.
                HelpChatManager.getInstance().addListener(orderChangeListener);
                try {
                    // A failure here is caught on its own, so the list still shows even without
                    // the swipe handling.
                    orderListView.addOnItemTouchListener(new OrderSwipeTouchListener(adapter, orderListView));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadOrders() {
        try {
            // 从 DataManager 获取全部订单数据
            List<OrderBean> allOrders = DataManager.getOrderList();
            if (allOrders != null) {
                orders.clear();
                orders.addAll(allOrders);
            }

            // Every load also asks the server for fresh orders; until OrderListCallback handles
            // the answer, the local list is what is shown.
            fetchOrders();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void selectTab(int tabType) {
        try {
            currentTab = tabType;

            int grayColor = getResources().getColor(R.color.gray_666);
            int orangeColor = getResources().getColor(R.color.orange_main);

            // All seven tabs are reset to gray and normal weight first, so only the chosen one
            // ends up orange and bold.
            if (waitMerchantTab != null) {
                waitMerchantTab.setTextColor(grayColor);
                waitMerchantTab.setTypeface(null, android.graphics.Typeface.NORMAL);
            }
            if (preparingTab != null) {
                preparingTab.setTextColor(grayColor);
                preparingTab.setTypeface(null, android.graphics.Typeface.NORMAL);
            }
            if (waitRiderTab != null) {
                waitRiderTab.setTextColor(grayColor);
                waitRiderTab.setTypeface(null, android.graphics.Typeface.NORMAL);
            }
            if (riderPickupTab != null) {
                riderPickupTab.setTextColor(grayColor);
                riderPickupTab.setTypeface(null, android.graphics.Typeface.NORMAL);
            }
            if (deliveringTab != null) {
                deliveringTab.setTextColor(grayColor);
                deliveringTab.setTypeface(null, android.graphics.Typeface.NORMAL);
            }
            if (completedTab != null) {
                completedTab.setTextColor(grayColor);
                completedTab.setTypeface(null, android.graphics.Typeface.NORMAL);
            }
            if (cancelledTab != null) {
                cancelledTab.setTextColor(grayColor);
                cancelledTab.setTypeface(null, android.graphics.Typeface.NORMAL);
            }

            TextView selectedTab = null;
            switch (tabType) {
                case 1:
                    selectedTab = waitMerchantTab;
                    break;
                case 2:
                    selectedTab = preparingTab;
                    break;
                case 3:
                    selectedTab = waitRiderTab;
                    break;
                case 4:
                    selectedTab = riderPickupTab;
                    break;
                case 5:
                    selectedTab = deliveringTab;
                    break;
                case 6:
                    selectedTab = completedTab;
                    break;
                case 7:
                    selectedTab = cancelledTab;
                    break;
                // An unknown value highlights the first tab, but currentTab keeps the raw value
                // and filterOrders has no case for it, so selectTab(0) shows an empty list.
                default:
                    selectedTab = waitMerchantTab;
                    break;
            }

            if (selectedTab != null) {
                selectedTab.setTextColor(orangeColor);
                selectedTab.setTypeface(null, android.graphics.Typeface.BOLD);
            }

            // Each tab switch rebuilds the visible list from orders without a new request.
            filterOrders();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** OrderListClickListener's name for selectTab. */
    public void switchTab(int tabType) {
        selectTab(tabType);
    }

    /**
     * 根据当前标签页过滤订单
     */
    public void filterOrders() {
        try {
            // A new list is built on each pass, so the adapter never receives the list from an
            // earlier pass.
            ArrayList<OrderBean> result = new ArrayList<>();
            if (orders == null) {
                orders = new ArrayList<>();
            } // 判空

            for (OrderBean order : orders) {
                // Orders that are null or have a null status are left out of every tab.
                if (order == null) continue; // 跳过空订单
                String status = order.getOrderStatus();
                if (status == null) continue; // 跳过无状态订单

                // Each tab accepts both the Chinese label and the raw code, so status "preparing"
                // and status "待出餐" both land in tab 2; unpaid orders (待支付 or waiting_payment)
                // match no tab.
                switch (currentTab) {
                    case 1: // 待商家接单
                        // A cancel in progress (取消中 or canceling) is kept in tabs 1 to 5, so such
                        // an order appears on each of those five tabs, but not on tabs 6 and 7.
                        if ("待商家接单".equals(status) || "wait_merchant".equals(status)
                                || "取消中".equals(status) || "canceling".equals(status)) {
                            result.add(order);
                        }
                        break;
                    case 2: // 待拣货/待出餐
                        boolean awaitPick = "待拣货".equals(status) || "待出餐".equals(status)
                                || "accepted".equals(status) || "preparing".equals(status)
                                || "取消中".equals(status) || "canceling".equals(status);
                        if (awaitPick) {
                            result.add(order);
                        }
                        break;
                    case 3: // 待骑手接单
                        if ("待骑手接单".equals(status) || "waiting_rider".equals(status) 
                                || "取消中".equals(status) || "canceling".equals(status)) {
                            result.add(order);
                        }
                        break;
                    case 4: // 骑手取餐
                        // 骑手已接单 is matched by this tab only.
                        if ("骑手取餐".equals(status) || "骑手已接单".equals(status)
                                || "picked".equals(status) || "waiting_pickup".equals(status)
                                || "取消中".equals(status) || "canceling".equals(status)) {
                            result.add(order);
                        }
                        break;
                    case 5: // 配送中
                        if ("配送中".equals(status) || "delivering".equals(status)
                                || "取消中".equals(status) || "canceling".equals(status)) {
                            result.add(order);
                        }
                        break;
                    case 6: // 已完成
                        if ("已完成".equals(status) || "completed".equals(status)) {
                            result.add(order);
                        }
                        break;
                    case 7: // 已取消
                        // Both spellings of the cancelled code are accepted, the same pair
                        // statusLabel maps.
                        if ("已取消".equals(status) || "cancelled".equals(status) || "canceled".equals(status)) {
                            result.add(order);
                        }
                        break;
                }
            }

            // The adapter receives the new list before filteredOrders is replaced with it.
            if (adapter != null) {
                adapter.setOrders(result);
            }
            filteredOrders = result;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取订单数据
     */
    public void fetchOrders() {
        // Sends getOrderList with "all", 1 and 100 and returns at once; enqueue delivers the
        // response to OrderListCallback later.
        try {
            // 向后端请求最新的订单列表
            RetrofitClient.getApi().getOrderList("all", 1, 100).enqueue(new OrderListCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openOrderDetail(OrderBean order) {
        try {
            Intent intent = new Intent(this, OrderDetailActivity.class);
            // The whole order goes in as an extra, so OrderBean must be one of the types putExtra
            // accepts, such as Serializable or Parcelable.
            intent.putExtra("order_data", order);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "打开订单详情失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public void openShop(OrderBean order) {
        try {
            // An order without shop info does nothing here, and a null order throws and is caught
            // below.
            if (order.getShopInfo() != null) {
                Intent intent = new Intent(this, ShopActivity.class);
                intent.putExtra("shop_data", order.getShopInfo());
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
