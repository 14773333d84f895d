/*
 * Click handler for one order card, built from an order, the adapter that holds the
 * OrderListActivity, and an action number that picks what the click does. Actions 0 and 1 open the
 * order detail. Action 2 removes the order from the activity's list and refilters it. Actions 3
 * and 4 open the shop through the activity, 5 starts ShopActivity, 6 starts the shop chat, and any
 * other number starts the rider chat. Every branch does nothing when the adapter has no activity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.tormedor.xinfenuser.activity.ChatRiderActivity;
import com.tormedor.xinfenuser.activity.ChatShopActivity;
import com.tormedor.xinfenuser.activity.OrderListActivity;
import com.tormedor.xinfenuser.activity.ShopActivity;
import com.tormedor.xinfenuser.bean.OrderBean;

import java.util.ArrayList;

public final class OrderActionClickListener implements View.OnClickListener {
    public final int actionType;
    public final OrderBean order;
    public final CardListAdapter holder;
    public OrderActionClickListener(CardListAdapter holder, OrderBean order, int actionType) {
        this.actionType = actionType;
        this.holder = holder;
        this.order = order;
    }
    @Override
    public final void onClick(View v) {
        int action = actionType;
        OrderBean owner = order;
        CardListAdapter listHolder = holder;
        switch (action) {
            case 0:
                // The cast happens outside any try block, so an activity of another type throws
                // ClassCastException from the click itself.
                OrderListActivity listActivity0 = (OrderListActivity) listHolder.activity;
                if (listActivity0 != null) {
                    listActivity0.openOrderDetail(owner);
                }
                break;
            case 1:
                OrderListActivity listActivity1 = (OrderListActivity) listHolder.activity;
                if (listActivity1 != null) {
                    listActivity1.openOrderDetail(owner);
                }
                break;
            case 2:
                OrderListActivity listActivity2 = (OrderListActivity) listHolder.activity;
                if (listActivity2 != null) {
                    try {
                        ArrayList<OrderBean> orderList = listActivity2.orders;
                        if (orderList != null) {
                            // ArrayList.remove(Object) drops the first element equal to this
                            // order. If none matches, the list is unchanged, but filterOrders
                            // still reruns and the toast still shows.
                            orderList.remove(owner);
                            listActivity2.filterOrders();
                            Toast.makeText(listActivity2, "订单已删除", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 3:
                OrderListActivity listActivity3 = (OrderListActivity) listHolder.activity;
                if (listActivity3 != null) {
                    listActivity3.openShop(owner);
                }
                break;
            case 4:
                OrderListActivity listActivity4 = (OrderListActivity) listHolder.activity;
                if (listActivity4 != null) {
                    listActivity4.openShop(owner);
                }
                break;
            case 5:
                OrderListActivity listActivity5 = (OrderListActivity) listHolder.activity;
                if (listActivity5 != null) {
                    try {
                        // Without shop info nothing starts and the click has no effect.
                        if (owner.getShopInfo() != null) {
                            Intent intent = new Intent(listActivity5, ShopActivity.class);
                            intent.putExtra("shop_data", owner.getShopInfo());
                            listActivity5.startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 6:
                OrderListActivity listActivity6 = (OrderListActivity) listHolder.activity;
                if (listActivity6 != null) {
                    try {
                        // order_data is always attached, but shop_data only when the order has
                        // shop info, so ChatShopActivity may receive an intent without it.
                        Intent intent2 = new Intent(listActivity6, ChatShopActivity.class);
                        intent2.putExtra("order_data", owner);
                        if (owner.getShopInfo() != null) {
                            intent2.putExtra("shop_data", owner.getShopInfo());
                        }
                        listActivity6.startActivity(intent2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Reached for actionType 7 and for any other value outside 0 to 6, including
            // negatives.
            default:
                Context context = (OrderListActivity) listHolder.activity;
                if (context != null) {
                    try {
                        Intent intent3 = new Intent(context, ChatRiderActivity.class);
                        intent3.putExtra("order_data", owner);
                        intent3.putExtra("order_id", owner.getOrderId());
                        // rider_id carries the rider phone value. rider_id and rider_name are
                        // added only when that phone is non-null and non-empty.
                        if (owner.getRiderPhone() != null && !owner.getRiderPhone().isEmpty()) {
                            intent3.putExtra("rider_id", owner.getRiderPhone());
                            intent3.putExtra("rider_name", "配送骑手");
                        }
                        context.startActivity(intent3);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }
}
