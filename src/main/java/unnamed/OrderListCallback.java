/*
 * Retrofit callback and pull-to-refresh listener for the order list screen. A refresh calls
 * fetchOrders. A successful response is compared against statusCache, which maps order id to the
 * last raw status. It then rebuilds orders with display labels, mirrors them into DataManager's
 * stored list, refilters, picks a tab and speaks at most one announcement. While the activity's
 * ready flag is set, new orders are not announced and a count summary may be spoken instead; the
 * handlers clear ready once that is done.
 */
package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tormedor.xinfenuser.activity.OrderListActivity;
import com.tormedor.xinfenuser.bean.OrderBean;
import com.tormedor.xinfenuser.net.BaseResponse;
import com.tormedor.xinfenuser.utils.DataManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class OrderListCallback implements Callback, SwipeRefreshLayout.OnRefreshListener {
    public final OrderListActivity orderListActivity;

    public OrderListCallback(OrderListActivity orderListActivity) {
        this.orderListActivity = orderListActivity;
    }

    @Override
    public void onRefresh() {
        this.orderListActivity.fetchOrders();
    }

    @Override
    public void onFailure(Call call, Throwable th) {
        OrderListActivity orderListActivity = this.orderListActivity;
        SwipeRefreshLayout swipeRefreshLayout = orderListActivity.refreshLayout;
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // A failed request still speaks the count of whatever filteredOrders holds after
        // refiltering, then clears ready so the summary is spoken once.
        if (orderListActivity.ready) {
            orderListActivity.filterOrders();
            ArrayList arrayList = orderListActivity.filteredOrders;
            if (arrayList != null && !arrayList.isEmpty()) {
                UserVoiceHelper.getInstance().vibrateAndSpeak("当前有" + orderListActivity.filteredOrders.size() + "条订单");
            } else {
                UserVoiceHelper.getInstance().vibrateAndSpeak("暂时没有订单");
            }
            orderListActivity.ready = false;
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        String statusLabel;
        OrderListActivity orderListActivity = this.orderListActivity;
        HashMap hashMap = orderListActivity.statusCache;
        // If any of these checks fails, only the spinner is stopped; orders, cache and ready stay
        // untouched.
        if (response.isSuccessful() && response.body() != null && ((BaseResponse) response.body()).isSuccess() && ((BaseResponse) response.body()).getData() != null) {
            List list = (List) ((BaseResponse) response.body()).getData();
            boolean newOrderAdded = false;
            String changedOrderStatus = null;
            for (OrderBean orderBean : (List<OrderBean>)list) {
                String orderId = orderBean.getOrderId();
                String serverStatus = orderBean.getServerStatus();
                // The raw status comes from serverStatus and falls back to orderStatus when blank.
                // An order lacking an id or a status is neither compared nor cached.
                if (serverStatus == null || serverStatus.isEmpty()) {
                    serverStatus = orderBean.getOrderStatus();
                }
                if (orderId != null && serverStatus != null) {
                    String prev = (String) hashMap.get(orderId);
                    // An id missing from the cache counts as new unless ready is set or the status
                    // is terminal (completed or cancelled, in either English spelling or Chinese).
                    if (prev == null) {
                        if (!orderListActivity.ready && !"completed".equals(serverStatus) && !"cancelled".equals(serverStatus) && !"canceled".equals(serverStatus) && !"已完成".equals(serverStatus) && !"已取消".equals(serverStatus)) {
                            newOrderAdded = true;
                        }
                    } else if (!prev.equals(serverStatus)) {
                        if ("waiting_payment".equals(prev) && "wait_merchant".equals(serverStatus)) {
                            changedOrderStatus = "支付成功，等待商家接单";
                        } else if ("wait_merchant".equals(prev) && "preparing".equals(serverStatus)) {
                            changedOrderStatus = "商家已接单，正在备餐";
                        } else if ("preparing".equals(prev) && "waiting_rider".equals(serverStatus)) {
                            changedOrderStatus = "商家已出餐，正在等待骑手接单";
                        } else if ("waiting_rider".equals(prev) && "picked".equals(serverStatus)) {
                            changedOrderStatus = "骑手已接单，正在取餐";
                        } else if ("picked".equals(prev) && "delivering".equals(serverStatus)) {
                            changedOrderStatus = "骑手已取货，正在配送";
                        } else if ("delivering".equals(prev) && "completed".equals(serverStatus)) {
                            changedOrderStatus = "订单已送达，感谢您的使用";
                        } else if ("canceling".equals(serverStatus) && !"canceling".equals(prev)) {
                            changedOrderStatus = "您申请取消订单，等待商家同意";
                        } else if ("canceling".equals(prev) && "cancelled".equals(serverStatus)) {
                            changedOrderStatus = "商家已同意取消，订单已取消，退款将原路返回";
                        } else if ("canceling".equals(prev) && !"cancelled".equals(serverStatus) && !"canceling".equals(serverStatus)) {
                            changedOrderStatus = "商家已拒绝取消，订单继续处理";
                        } else if ("refund".equals(serverStatus) && !"refund".equals(prev)) {
                            changedOrderStatus = "订单进入售后退款处理";
                        } else if ("cancelled".equals(serverStatus) && !"cancelled".equals(prev) && !"canceling".equals(prev)) {
                            changedOrderStatus = "订单已取消";
                        } else if ("abnormal".equals(serverStatus) && !"abnormal".equals(prev)) {
                            changedOrderStatus = "订单异常，请联系客服";
                        } else {
                            changedOrderStatus = "订单状态从" + OrderListActivity.statusLabel(orderListActivity, prev) + "变更为" + OrderListActivity.statusLabel(orderListActivity, serverStatus);
                        }
                    }
                    // Each valid order refreshes its cache entry so the next response compares
                    // against this one. Ids absent from later responses keep their old entries.
                    hashMap.put(orderId, serverStatus);
                }
            }
            // orders is rebuilt in server order. The bean's orderStatus becomes the display label,
            // while serverStatus keeps the raw code.
            orderListActivity.orders.clear();
            for (OrderBean orderBean2 : (List<OrderBean>)list) {
                String orderStatus = orderBean2.getServerStatus();
                if (orderStatus == null || orderStatus.isEmpty()) {
                    orderStatus = orderBean2.getOrderStatus();
                }
                // Orders with no status at all are added unchanged.
                if (orderStatus != null && !orderStatus.isEmpty()) {
                    statusLabel = OrderListActivity.statusLabel(orderListActivity, orderStatus);
                    orderBean2.setOrderStatus(statusLabel);
                    orderBean2.setServerStatus(orderStatus);
                }
                orderListActivity.orders.add(orderBean2);
            }
            try {
                // The stored list is cleared and each non-null order is inserted at index 0, so it
                // ends up in reverse order of orders, with a save after every insert. Any
                // exception here is only logged, and the rest of the handler still runs.
                DataManager.getOrderList().clear();
                DataManager.saveOrderList();
                Iterator it = orderListActivity.orders.iterator();
                while (it.hasNext()) {
                    OrderBean orderBean3 = (OrderBean) it.next();
                    if (orderBean3 != null) {
                        DataManager.getOrderList().add(0, orderBean3);
                        DataManager.saveOrderList();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            orderListActivity.filterOrders();
            
            // Auto-select first tab with active orders
            try {
                ArrayList arrayList = orderListActivity.orders;
                if (arrayList != null && !arrayList.isEmpty()) {
                    // Counts are indexed by tab number, and index 0 is never used. Statuses here
                    // are already display labels from the rebuild above, so each bucket matches
                    // both the label and raw codes.
                    int[] orderTypeCounts = new int[8]; // 1=WaitMerchant, 2=Preparing, 3=WaitingRider, 4=Picked, 5=Delivering, 6=Completed, 7=Cancelled
                    Iterator it2 = orderListActivity.orders.iterator();
                    while (it2.hasNext()) {
                        OrderBean orderBean = (OrderBean) it2.next();
                        if (orderBean != null && orderBean.getOrderStatus() != null) {
                            String status = orderBean.getOrderStatus();
                            if ("待商家接单".equals(status) || "wait_merchant".equals(status)) orderTypeCounts[1]++;
                            else if ("待拣货".equals(status) || "待出餐".equals(status) || "preparing".equals(status) || "accepted".equals(status)) orderTypeCounts[2]++;
                            else if ("待骑手接单".equals(status) || "waiting_rider".equals(status)) orderTypeCounts[3]++;
                            else if ("骑手取餐".equals(status) || "骑手已接单".equals(status) || "picked".equals(status) || "waiting_pickup".equals(status)) orderTypeCounts[4]++;
                            else if ("配送中".equals(status) || "delivering".equals(status)) orderTypeCounts[5]++;
                            else if ("已完成".equals(status) || "completed".equals(status)) orderTypeCounts[6]++;
                            else if ("已取消".equals(status) || "cancelled".equals(status)) orderTypeCounts[7]++;
                        }
                    }
                    // Only tabs 1 to 5 are considered, and the lowest one with a nonzero count is
                    // selected. For example, counts of 0, 2 and 1 for tabs 1 to 3 select tab 2. If
                    // only completed or cancelled orders exist, the tab is left as it was.
                    for (int i = 1; i <= 5; i++) {
                        if (orderTypeCounts[i] > 0) {
                            orderListActivity.selectTab(i);
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Priority is new order first, then status change, then the ready-time summary, so one
            // response speaks at most one message.
            if (newOrderAdded) {
                UserVoiceHelper.getInstance().vibrateAndSpeak("您有新订单");
            } else if (changedOrderStatus != null) {
                UserVoiceHelper.getInstance().vibrateAndSpeak(changedOrderStatus);
            } else if (orderListActivity.ready) {
                ArrayList arrayList2 = orderListActivity.filteredOrders;
                if (arrayList2 != null && !arrayList2.isEmpty()) {
                    UserVoiceHelper.getInstance().vibrateAndSpeak("当前有" + orderListActivity.filteredOrders.size() + "条订单");
                } else {
                    UserVoiceHelper.getInstance().vibrateAndSpeak("暂时没有订单");
                }
            }
            // ready is cleared after any successful parse, even when nothing was spoken.
            orderListActivity.ready = false;
        }
        // The spinner is stopped whether or not the response was usable.
        SwipeRefreshLayout swipeRefreshLayout2 = orderListActivity.refreshLayout;
        if (swipeRefreshLayout2 != null && swipeRefreshLayout2.isRefreshing()) {
            swipeRefreshLayout2.setRefreshing(false);
        }
    }
}
