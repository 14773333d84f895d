/*
 * Shows one delivery order's details, taking the order from the launching intent under
 * "order_data" and filling status, buttons, address, timeline, amounts and the dish list from it.
 * bindOrder renders whatever is in the shared order field, and refreshOrder, onActivityResult and
 * onResume call it again after that field changes. onCreate must find the views and create the
 * adapter before the first bindOrder, because every view write is null-guarded and the dish list
 * is skipped while dishAdapter is null. A Handler posts a RefreshTask every 10 seconds while the
 * screen is resumed, onPause cancels it, and a broadcast receiver for order status updates lives
 * from onCreate to onDestroy.
 */
package com.tormedor.xinfenuser.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.tormedor.xinfenuser.R;
import com.tormedor.xinfenuser.bean.AddressBean;
import com.tormedor.xinfenuser.bean.DishBean;
import com.tormedor.xinfenuser.bean.OrderBean;
import com.tormedor.xinfenuser.bean.ShopBean;
import com.tormedor.xinfenuser.net.RetrofitClient;
import com.tormedor.xinfenuser.utils.DataManager;

import java.text.SimpleDateFormat;
import java.util.Locale;

import unnamed.ActionReceiver;
import unnamed.CallbackDispatcher;
import unnamed.ClickListenerImpl;
import unnamed.CompatUtils;
import unnamed.DispatchRunnable;
import unnamed.MixedListAdapter;
import unnamed.RefreshTask;

/**
 * 订单详情页
 */
public class OrderDetailActivity extends BaseActivity {
    /**
     * Renders the current order into every section and can be called repeatedly, since each view
     * is overwritten or hidden rather than appended to. Any exception is caught at the end and
     * shown as a short toast carrying the exception message.
     */
    public final void bindOrder() {
        try {
            Intent intent = getIntent();
            // The intent is read only while order is still null, so an order already replaced by
            // refreshOrder or onActivityResult is not overwritten by the original extra.
            if (order == null) {
                order = intent.getParcelableExtra("order_data");
            }
            // Without an order nothing below can be filled, so the views keep their layout
            // defaults or previously bound values.
            if (order == null) {
                Toast.makeText(this, "订单数据为空，无法加载详情", Toast.LENGTH_SHORT).show();
                return;
            }

            // 从服务器获取订单详情
            if (order.getOrderId() != null) {
                try {
                    // Each call starts a new asynchronous detail request whose response goes to
                    // CallbackDispatcher with code 20. The rest of this method binds the locally
                    // held order without waiting for it.
                    RetrofitClient.getApi().getOrderDetail(order.getOrderId()).enqueue(new CallbackDispatcher(20, this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // 4. 店铺信息
            ShopBean shopInfo = order.getShopInfo();
            if (shopInfo != null && shopNameText != null) {
                shopNameText.setText(shopInfo.getShopName());
            }

            // 5. 计算订单状态
            String statusStr = order.getDisplayStatus();
            if (statusTitleText != null) {
                statusTitleText.setText(statusStr != null ? statusStr : "未知状态");
            }

            // A rejected cancellation takes precedence over the plain status texts. For example,
            // decision "rejected" with status "配送中" shows the refused-cancellation message, not
            // the rider message.
            if ("rejected".equals(order.getCancelDecision()) && ("待配送".equals(statusStr) || "待商家接单".equals(statusStr) || "配送中".equals(statusStr))) {
                if (statusDescText != null) statusDescText.setText("商家拒绝取消，订单继续配送");
            } else if ("配送中".equals(statusStr)) {
                if (statusDescText != null) statusDescText.setText("骑手正在快马加鞭为您配送，请保持电话畅通");
            } else if ("待配送".equals(statusStr)) {
                if (statusDescText != null) statusDescText.setText("商家正在准备您的订单，请耐心等待");
            } else if ("待商家接单".equals(statusStr)) {
                if (statusDescText != null) statusDescText.setText("商家正在接单，请耐心等待");
            } else if ("取消中".equals(statusStr)) {
                if (statusDescText != null) statusDescText.setText("正在等待商家同意取消");
            } else if ("已取消".equals(statusStr)) {
                if (statusDescText != null) {
                    if ("approved".equals(order.getCancelDecision())) {
                        // Both amounts use two decimals in the Chinese locale, so a fee of 2.5 and
                        // a refund of 17 read "扣除¥2.50" and "退款¥17.00".
                        statusDescText.setText("商家同意取消：扣除¥" + String.format(Locale.CHINA, "%.2f", order.getCancelFee()) + "，退款¥" + String.format(Locale.CHINA, "%.2f", order.getRefundAmount()) + "原路退回");
                    } else if ("user_direct_cancelled".equals(order.getCancelDecision())) {
                        statusDescText.setText("取消成功，资金原路退回");
                    } else if ("merchant_cancelled".equals(order.getCancelDecision())) {
                        String dialogMessage = "商家取消订单，资金原路退回";
                        // The reason is appended in brackets only when it is non-empty, otherwise
                        // the message ends after "原路退回".
                        if (order.getCancelReason() != null && !order.getCancelReason().isEmpty()) {
                            dialogMessage += "（原因：" + order.getCancelReason() + "）";
                        }
                        statusDescText.setText(dialogMessage);
                    } else {
                        statusDescText.setText("订单已取消");
                    }
                }
            } else if ("已完成".equals(statusStr)) {
                if (statusDescText != null) statusDescText.setText("感谢您的信任，期待再次为您服务");
            } else if ("待支付".equals(statusStr)) {
                if (statusDescText != null) statusDescText.setText("请尽快完成支付，超时订单将自动取消");
            } else {
                if (statusDescText != null) statusDescText.setText("订单状态：" + statusStr);
            }

            // 6. 刷新底部按钮状态

            updateCancelButton(statusStr);

            // The reorder button is made visible here but is never hidden for other statuses, so
            // it keeps whatever visibility the layout or an earlier bind gave it.
            if ("已完成".equals(statusStr)) {
                if (reorderButton != null) reorderButton.setVisibility(View.VISIBLE);
                // 评价状态同步：已评则隐藏“立即评价”，仅显示“已评价”
                boolean hasCommented = com.tormedor.xinfenuser.utils.DataManager.hasCommentForOrder(order.getOrderId());
                // Exactly one of the two comment buttons is visible for a finished order, chosen
                // by whether DataManager already holds a comment for this order id.
                if (commentButton != null && commentedButton != null) {
                    if (hasCommented) {
                        commentButton.setVisibility(View.GONE);
                        commentedButton.setVisibility(View.VISIBLE);
                    } else {
                        commentButton.setVisibility(View.VISIBLE);
                        commentedButton.setVisibility(View.GONE);
                    }
                }
            } else {
                if (commentButton != null) commentButton.setVisibility(View.GONE);
                if (commentedButton != null) commentedButton.setVisibility(View.GONE);
            }

            // 7. 地址信息
            String address = order.getAddress();
            String receiverName = order.getReceiverName();
            String receiverPhone = order.getReceiverPhone();
            if (addressText != null) {
                addressText.setText(address != null && !address.isEmpty() ? address : "暂无地址信息");
            }
            if (receiverText != null) {
                String recvInfo = "";
                // Name and phone are joined with two spaces, so name N and phone P give "N  P",
                // phone only gives "P", and neither gives the placeholder text.
                if (receiverName != null && !receiverName.isEmpty()) recvInfo += receiverName;
                if (receiverPhone != null && !receiverPhone.isEmpty()) {
                    if (!recvInfo.isEmpty()) recvInfo += "  ";
                    recvInfo += receiverPhone;
                }
                if (recvInfo.isEmpty()) recvInfo = "暂无收货人信息";
                receiverText.setText(recvInfo);
            }

            // 8. 备注
            String remark = order.getRemark();
            if (remarkText != null) {
                remarkText.setText(remark != null && !remark.isEmpty() ? remark : "无");
            }

            // 9. 订单时间轴
            if (dateFormat == null) {
                // onCreate already sets a minute-precision pattern, so this seconds pattern
                // applies only if onCreate failed before that step.
                dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            }
            // Timestamps are treated as epoch milliseconds. A zero or negative creation time
            // leaves the text untouched, while the other four rows are hidden instead.
            if (order.getCreateTimeStamp() > 0 && createTimeText != null) {
                createTimeText.setText(dateFormat.format(order.getCreateTimeStamp()));
            }
            if (payTimeLayout != null && payTimeText != null) {
                // Each optional timeline row is shown only when its time is positive, so an order
                // that is paid but not yet accepted shows only the pay row besides creation.
                if (order.getPayTime() > 0) {
                    payTimeLayout.setVisibility(View.VISIBLE);
                    payTimeText.setText(dateFormat.format(order.getPayTime()));
                } else {
                    payTimeLayout.setVisibility(View.GONE);
                }
            }
            if (shopAcceptLayout != null && shopAcceptText != null) {
                if (order.getShopAcceptTime() > 0) {
                    shopAcceptLayout.setVisibility(View.VISIBLE);
                    shopAcceptText.setText(dateFormat.format(order.getShopAcceptTime()));
                } else {
                    shopAcceptLayout.setVisibility(View.GONE);
                }
            }
            if (riderAcceptLayout != null && riderAcceptText != null) {
                if (order.getRiderAcceptTime() > 0) {
                    riderAcceptLayout.setVisibility(View.VISIBLE);
                    riderAcceptText.setText(dateFormat.format(order.getRiderAcceptTime()));
                } else {
                    riderAcceptLayout.setVisibility(View.GONE);
                }
            }
            if (finishLayout != null && finishTimeText != null) {
                if (order.getFinishTime() > 0) {
                    finishLayout.setVisibility(View.VISIBLE);
                    finishTimeText.setText(dateFormat.format(order.getFinishTime()));
                } else {
                    finishLayout.setVisibility(View.GONE);
                }
            }

            // 10. 订单更多信息
            if (orderIdText != null) {
                orderIdText.setText(order.getOrderId() != null ? order.getOrderId() : "--");
            }
            if (riderInfoText != null) {
                String riderPhone = order.getRiderPhone();
                if (riderPhone != null && !riderPhone.isEmpty()) {
                    riderInfoText.setText("骑手 " + riderPhone);
                } else {
                    riderInfoText.setText("暂无骑手信息");
                }
            }
            if (payTypeText != null) {
                payTypeText.setText("微信支付");
            }

            // 11. 金额计算
            float total = order.getTotalMoney();
            // The delivery fee is a fixed value here, not read from the order, and is displayed
            // with one decimal as "¥3.0".
            float deliveryFee = 3.0f;
            // The paid amount equals getTotalMoney unchanged, so a total of 25.5 is shown as
            // "¥25.50" with no fee or discount applied.
            float actualPay = total;

            if (deliveryFeeText != null) {
                deliveryFeeText.setText("¥" + String.format(Locale.CHINA, "%.1f", deliveryFee));
            }
            if (totalText != null) {
                totalText.setText("¥" + String.format(Locale.CHINA, "%.2f", actualPay));
            }
            if (discountText != null) {
                discountText.setText("已优惠¥0.0");
            }

            // 12. 绑定菜品列表
            if (dishAdapter != null) {
                java.util.List<DishBean> dishList = order.getDishList();
                // A null dish list becomes a new empty list, so the adapter's data is never null
                // after a bind and the list is cleared instead of showing stale dishes.
                if (dishList != null) {
                    dishAdapter.data = dishList;
                } else {
                    dishAdapter.data = new java.util.ArrayList<DishBean>();
                }
                dishAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // The catch covers every step above, so a failure part-way leaves earlier sections
            // updated and later ones as they were.
            e.printStackTrace();
            Toast.makeText(this, "加载订单数据失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    // 根据服务端 can_cancel 更新“取消订单”按钮显示
    public final void updateCancelButton(String uiStatus) {
        // Runs before any view is bound only if the layout lacks the button, in which case nothing
        // is changed.
        if (cancelOrderButton == null) return;
        // A pending cancellation keeps the button visible but disabled with review text. The next
        // bind that decides to show it restores the normal text and re-enables it.
        if ("取消中".equals(uiStatus)) {
            cancelOrderButton.setVisibility(View.VISIBLE);
            cancelOrderButton.setText("取消申请审核中...");
            cancelOrderButton.setEnabled(false);
            return;
        }
        boolean show = false;
        String serverStatus = (order != null) ? order.getServerStatus() : null;
        // When the order carries a non-empty server status, the server's can-cancel flag decides,
        // with unpaid orders always cancellable. Otherwise the UI status alone decides, allowing
        // unpaid, awaiting-acceptance and awaiting-delivery orders.
        if (order != null && serverStatus != null && !serverStatus.isEmpty()) {
            show = order.isServerCanCancel() || "待支付".equals(uiStatus);
        } else {
            // 兜底：显示可取消状态
            show = "待支付".equals(uiStatus) || "待商家接单".equals(uiStatus) || "待配送".equals(uiStatus);
        }
        if (show) {
            cancelOrderButton.setVisibility(View.VISIBLE);
            cancelOrderButton.setText("取消该订单");
            cancelOrderButton.setEnabled(true);
        } else {
            // Hiding does not reset the text or enabled state, which is why the show branch sets
            // both explicitly.
            cancelOrderButton.setVisibility(View.GONE);
        }
    }

    // ========== 常量定义 ==========
    public static final int REQ_MAP = 1001;
    /**
     * Request codes matched in onActivityResult against the code of the finished activity.
     */
    public static final int REQ_REORDER = 2001;
    public static final int REQ_CANCEL = 3001;
    /** Read, unused, by ActionReceiver. */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Shop coordinates used as the origin of the delivery-range check for a newly picked address.
     */
    public final double shopLat = 26.5912;    // 店铺纬度
    public final double shopLng = 104.833;    // 店铺经度

    // ========== 自动刷新配置 ==========
    private static final int REFRESH_INTERVAL = 10000; // 10秒

    // ========== 顶部导航 ==========
    public ImageView detailBackButton;    // 返回
    public ImageView shareButton;         // 分享
    public ImageView serviceButton;       // 客服
    public ImageView refreshButton;       // 刷新

    // ========== 状态区 ==========
    public TextView statusTitleText;       // 状态标题
    public TextView statusDescText;        // 状态描述

    // ========== 底部按钮 ==========
    public TextView tipRiderButton;        // 提醒骑手
    public TextView contactShopButton;     // 联系商家
    public TextView reorderButton;         // 再来一单
    public TextView commentButton;         // 立即评价
    public TextView commentedButton;       // 已评价
    public android.view.View shopMsgDot;   // 商家消息红点

    // ========== 地址区 ==========
    public LinearLayout addressLayout;    // 地址区域
    public TextView addressText;          // 地址详情
    public TextView receiverText;         // 收货人信息
    public TextView remarkText;           // 备注

    // ========== 时间轴区 ==========
    public TextView createTimeText;       // 创建时间
    public android.view.View payTimeLayout;       // 支付时间行
    public TextView payTimeText;          // 支付时间
    public android.view.View shopAcceptLayout;    // 商家接单时间行
    public TextView shopAcceptText;       // 商家接单时间
    public android.view.View riderAcceptLayout;   // 骑手接单时间行
    public TextView riderAcceptText;      // 骑手接单时间
    public android.view.View finishLayout;        // 完成时间行
    public TextView finishTimeText;       // 完成时间

    // ========== 更多信息区 ==========
    public LinearLayout moreInfoLayout;   // 更多信息区
    public TextView cancelOrderButton;    // 取消订单按钮
    public ImageView moreArrow;           // 展开箭头
    public LinearLayout moreDetailLayout; // 更多详情区
    public TextView orderIdText;          // 订单号
    public TextView riderInfoText;        // 骑手信息
    public TextView payTypeText;          // 支付方式
    public boolean moreInfoExpanded = false;

    // ========== 店铺区 ==========
    public TextView shopNameText;         // 店铺名
    public TextView collectButton;        // 加入收藏

    // ========== 菜品列表区 ==========
    public RecyclerView dishRecycler;     // 菜品列表
    public MixedListAdapter dishAdapter;  // 菜品适配器

    // ========== 金额汇总区 ==========
    public TextView deliveryFeeText;      // 配送费
    public TextView discountText;         // 已优惠
    public TextView totalText;            // 实付金额

    // ========== 数据 ==========
    public SimpleDateFormat dateFormat;
    /**
     * Shared state read by bindOrder and replaced by refreshOrder and the cancel result, so
     * reassigning it and then calling bindOrder is how the screen is updated.
     */
    public OrderBean order;
    /**
     * Kept so onDestroy can unregister the same receiver instance registered in onCreate.
     */
    public ActionReceiver statusReceiver;

    // 刷新相关
    public Handler handler;
    /**
     * Kept so onPause, onResume and onDestroy can remove exactly this pending callback from the
     * handler.
     */
    public RefreshTask refreshTask;

    /**
     * Builds the screen in a fixed order: layout, date format, views, adapter, first bind,
     * receiver, then the refresh timer. Any exception stops the remaining steps and shows a long
     * toast.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_order_detail);
            applyTopInsets(R.id.layout_title_bar);

            // 初始化时间格式化工具
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

            // 绑定视图
            bindViews();

            // 初始化菜品列表
            dishAdapter = new MixedListAdapter();
            // The adapter is created even without a RecyclerView so that bindOrder still has a
            // data holder to fill.
            if (dishRecycler != null) {
                dishRecycler.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(this));
                dishRecycler.setAdapter(dishAdapter);
            }

            // 绑定数据
            bindOrder();

            // 注册广播接收器
            try {
                // The receiver is registered not exported, so only broadcasts from this app with
                // the status-update action reach it. A registration failure is logged and the
                // screen continues without it.
                statusReceiver = new ActionReceiver(2, this);
                IntentFilter intentFilter = new IntentFilter("com.tormedor.xinfenuser.ORDER_STATUS_UPDATE");
                CompatUtils.registerReceiver(this, statusReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 初始化自动刷新
            DispatchRunnable refreshRunnable = new DispatchRunnable(21, this);
            // A no-argument Handler uses the looper of the calling thread, here the main thread,
            // so the posted task runs on the UI thread.
            handler = new Handler();
            refreshTask = new RefreshTask(this, 8, refreshRunnable);
            // Removing first guarantees a single pending refresh even if a callback was queued
            // before, and the first run happens 10000 ms later.
            handler.removeCallbacks(refreshTask);
            handler.postDelayed(refreshTask, REFRESH_INTERVAL);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "订单详情页初始化失败：" + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 绑定所有视图
     */
    public final void bindViews() {
        // 顶部导航
        detailBackButton = findViewById(R.id.iv_detail_back);
        shareButton = findViewById(R.id.iv_share);
        serviceButton = findViewById(R.id.iv_service);
        refreshButton = findViewById(R.id.iv_refresh);
        // Every clickable view gets a ClickListenerImpl built from this activity and its own
        // integer code, and views missing from the layout get no listener.
        if (detailBackButton != null) detailBackButton.setOnClickListener(new ClickListenerImpl(OrderDetailActivity.this, 3));
        if (shareButton != null) shareButton.setOnClickListener(new ClickListenerImpl(OrderDetailActivity.this, 6));
        if (serviceButton != null) serviceButton.setOnClickListener(new ClickListenerImpl(OrderDetailActivity.this, 7));
        if (refreshButton != null) refreshButton.setOnClickListener(new ClickListenerImpl(OrderDetailActivity.this, 8));

        // 状态区
        statusTitleText = findViewById(R.id.tv_status_title);
        statusDescText = findViewById(R.id.tv_status_desc);

        // 底部按钮
        tipRiderButton = findViewById(R.id.btn_tip_rider);
        contactShopButton = findViewById(R.id.btn_contact_shop);
        reorderButton = findViewById(R.id.btn_reorder);
        commentButton = findViewById(R.id.btn_comment);
        commentedButton = findViewById(R.id.btn_commented);
        shopMsgDot = findViewById(R.id.v_shop_msg_dot);
        if (tipRiderButton != null) tipRiderButton.setOnClickListener(new ClickListenerImpl(OrderDetailActivity.this, 9));
        if (contactShopButton != null) contactShopButton.setOnClickListener(new ClickListenerImpl(OrderDetailActivity.this, 10));
        if (reorderButton != null) reorderButton.setOnClickListener(new ClickListenerImpl(OrderDetailActivity.this, 11));
        if (commentButton != null) commentButton.setOnClickListener(new ClickListenerImpl(OrderDetailActivity.this, 0));

        // 地址区
        addressLayout = findViewById(R.id.layout_address);
        addressText = findViewById(R.id.tv_address);
        receiverText = findViewById(R.id.tv_receiver);
        TextView invoiceText = findViewById(R.id.tv_invoice);
        remarkText = findViewById(R.id.tv_remark);
        if (addressLayout != null) {
            addressLayout.setOnClickListener(new ClickListenerImpl(OrderDetailActivity.this, 1));
        }

        // 时间轴区
        createTimeText = findViewById(R.id.tv_create_time);
        payTimeLayout = findViewById(R.id.layout_pay_time);
        payTimeText = findViewById(R.id.tv_pay_time);
        shopAcceptLayout = findViewById(R.id.layout_shop_accept_time);
        shopAcceptText = findViewById(R.id.tv_shop_accept_time);
        riderAcceptLayout = findViewById(R.id.layout_rider_accept_time);
        riderAcceptText = findViewById(R.id.tv_rider_accept_time);
        finishLayout = findViewById(R.id.layout_finish_time);
        finishTimeText = findViewById(R.id.tv_finish_time);

        // 更多信息区
        moreInfoLayout = findViewById(R.id.layout_more_info);
        TextView moreInfoText = findViewById(R.id.tv_more_info_text);
        moreArrow = findViewById(R.id.iv_more_arrow);
        moreDetailLayout = findViewById(R.id.layout_more_detail);
        orderIdText = findViewById(R.id.tv_order_id);
        riderInfoText = findViewById(R.id.tv_rider_info);
        payTypeText = findViewById(R.id.tv_pay_type);
        cancelOrderButton = findViewById(R.id.btn_cancel_order);

        if (moreInfoLayout != null) {
            moreInfoLayout.setOnClickListener(new ClickListenerImpl(OrderDetailActivity.this, 2));
        }
        if (cancelOrderButton != null) {
            cancelOrderButton.setOnClickListener(new ClickListenerImpl(OrderDetailActivity.this, 4));
        }

        // 店铺区
        shopNameText = findViewById(R.id.tv_detail_shop_name);
        collectButton = findViewById(R.id.btn_collect);
        dishRecycler = findViewById(R.id.rv_detail_dish);
        if (collectButton != null) {
            collectButton.setOnClickListener(new ClickListenerImpl(OrderDetailActivity.this, 5));
        }

        // 金额区
        deliveryFeeText = findViewById(R.id.tv_delivery_fee);
        discountText = findViewById(R.id.tv_discount);
        totalText = findViewById(R.id.tv_detail_total);
    }

    /**
     * Stops the periodic refresh and unregisters the status receiver. Each step is guarded so a
     * missing handler or receiver does not prevent the other.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            // 停止自动刷新
            if (handler != null && refreshTask != null) {
                handler.removeCallbacks(refreshTask);
            }
            if (statusReceiver != null) {
                try {
                    // Unregistering a receiver that was never registered throws
                    // IllegalArgumentException, which is logged here rather than allowed to crash
                    // teardown.
                    unregisterReceiver(statusReceiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the pending refresh so no polling happens while the screen is not in the foreground.
     * onResume posts it again.
     */
    @Override
    public final void onPause() {
        super.onPause();
        try {
            // 停止自动刷新
            if (handler != null && refreshTask != null) {
                handler.removeCallbacks(refreshTask);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates the unread-message dot, re-binds the order and restarts the refresh timer. onResume
     * follows onCreate, so on first launch bindOrder runs a second time here.
     */
    @Override
    public final void onResume() {
        super.onResume();
        try {
            // The dot only reads the unread count for this order id and does not reload order
            // details. A count above zero shows it, and zero or less hides it.
            if (order != null && shopMsgDot != null) {
                // 轻量刷新“商家消息红点”，不触发订单详情刷新
                try {
                    int shopUnread = MessageActivity.countUnreadForOrder(order.getOrderId());
                    shopMsgDot.setVisibility(shopUnread > 0 ? View.VISIBLE : View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // A null handler means onCreate stopped before the timer was created, so neither
            // binding nor polling is resumed.
            if (handler != null) {
                // 在重新开始轮询前，先同步一次 UI
                bindOrder();
                // As in onCreate, removing before posting keeps at most one refresh queued after
                // repeated resumes.
                if (handler != null && refreshTask != null) {
                    handler.removeCallbacks(refreshTask);
                    handler.postDelayed(refreshTask, REFRESH_INTERVAL);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles three results: a picked map location, a completed cancellation and a reorder. Every
     * other request code or a non-OK result leaves the screen unchanged.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == REQ_MAP && resultCode == RESULT_OK && data != null) {
                // Missing coordinates default to 0, so a result without them is measured from
                // latitude 0 and longitude 0.
                double lat = data.getDoubleExtra("latitude", 0);
                double lng = data.getDoubleExtra("longitude", 0);
                String address = data.getStringExtra("address");

                // 🛡️ 配送范围校验
                double distance = AddressBean.distance(shopLat, shopLng, lat, lng);
                // Locations farther than 1000, in the unit AddressBean.distance returns, are
                // rejected before the order is touched.
                if (distance > 1000) {
                    Toast.makeText(this, "超出配送范围，无法修改地址", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The new address changes only the in-memory order and the label, and an empty or
                // null address leaves both unchanged.
                if (order != null && address != null && !address.isEmpty() && addressText != null) {
                    order.setAddress(address);
                    addressText.setText(address);
                }
                // This toast appears for any in-range result, including one whose address was
                // empty and therefore not applied.
                Toast.makeText(this, "地址已更新", Toast.LENGTH_SHORT).show();
            } else if (requestCode == REQ_CANCEL && resultCode == RESULT_OK && data != null) {
                String resultOrderId = data.getStringExtra("order_id");
                // The cancel result is applied only when its order id matches the displayed order.
                // The fresh copy comes from DataManager, and if none is found nothing is re-bound.
                if (resultOrderId != null && order != null && resultOrderId.equals(order.getOrderId())) {
                    OrderBean updatedOrder = com.tormedor.xinfenuser.utils.DataManager.getOrderById(resultOrderId);
                    if (updatedOrder != null) {
                        order = updatedOrder;
                        bindOrder();
                        return;
                    }
                }
            } else if (requestCode == REQ_REORDER && resultCode == RESULT_OK) {
                // 重新加载订单
                bindOrder();
                // Reorder results re-bind the existing order without fetching a new copy.
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新订单数据
     */
    public final void refreshOrder() {
        try {
            // Re-reads the order from DataManager by its id and re-binds it. The "订单已刷新" toast is
            // shown only when a stored copy exists, otherwise the current order stays on screen
            // silently.
            if (order != null) {
                // 从DataManager重新获取最新订单数据
                OrderBean updated = com.tormedor.xinfenuser.utils.DataManager.getOrderById(order.getOrderId());
                if (updated != null) {
                    order = updated;
                    bindOrder();
                    Toast.makeText(this, "订单已刷新", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
