/*
 * A single listener class handles every tap on the order detail screen, and each instance is fixed
 * to one action code. The activity's order is read at tap time rather than when the listener is
 * built, so a refreshed order is the one used. Actions that need an order return silently when it
 * is null. Each action either flips local view state, starts another screen with the order, shop
 * or order id as extras, or hands off to the system share sheet, the dialer or the activity's own
 * refresh. Cancel, address change and reorder send their results back to the activity under its
 * REQ_* codes.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.tormedor.xinfenuser.activity.CancelOrderActivity;
import com.tormedor.xinfenuser.activity.ChatRiderActivity;
import com.tormedor.xinfenuser.activity.ChatShopActivity;
import com.tormedor.xinfenuser.activity.MapSelectActivity;
import com.tormedor.xinfenuser.activity.OrderCommentActivity;
import com.tormedor.xinfenuser.activity.OrderDetailActivity;
import com.tormedor.xinfenuser.activity.ShopActivity;
import com.tormedor.xinfenuser.bean.OrderBean;
import com.tormedor.xinfenuser.bean.ShopBean;
import com.tormedor.xinfenuser.utils.DataManager;

/**
 * Controls of OrderDetailActivity by action code: 0 comment, 1 change address, 2 more info,
 * 3 back, 4 cancel, 5 collect the shop, 6 share, 7 call the shop, 8 refresh, 9 rider chat,
 * 10 shop chat, 11 order again.
 */
public final class ClickListenerImpl implements View.OnClickListener {
    public final OrderDetailActivity activity;
    public final int action;

    public ClickListenerImpl(OrderDetailActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        // The order is read once per tap, so every branch below works on the order as it was at
        // that moment.
        OrderDetailActivity act = activity;
        OrderBean order = act.order;
        switch (action) {
            case 0: {
                if (order == null) return;
                Intent intent = new Intent(act, OrderCommentActivity.class);
                intent.putExtra("order_data", order);
                // shop_data is added only when the order carries a shop, so the comment screen can
                // receive the order without it.
                if (order.getShopInfo() != null) intent.putExtra("shop_data", order.getShopInfo());
                act.startActivity(intent);
                return;
            }
            case 1:
                // The picked location comes back to the activity under REQ_MAP; this listener
                // updates nothing itself.
                act.startActivityForResult(new Intent(act, MapSelectActivity.class), OrderDetailActivity.REQ_MAP);
                return;
            case 2:
                // The flag flips even when the views are missing, so the next tap still
                // alternates; when expanded, the arrow is turned 180 degrees.
                act.moreInfoExpanded = !act.moreInfoExpanded;
                if (act.moreDetailLayout != null) act.moreDetailLayout.setVisibility(act.moreInfoExpanded ? View.VISIBLE : View.GONE);
                if (act.moreArrow != null) act.moreArrow.setRotation(act.moreInfoExpanded ? 180f : 0f);
                return;
            case 3:
                act.finish();
                return;
            case 4: {
                if (order == null) return;
                Intent intent = new Intent(act, CancelOrderActivity.class);
                // Only the id is passed; the activity learns the outcome through REQ_CANCEL.
                intent.putExtra("order_id", order.getOrderId());
                act.startActivityForResult(intent, OrderDetailActivity.REQ_CANCEL);
                return;
            }
            case 5: {
                ShopBean shop = order != null ? order.getShopInfo() : null;
                if (shop == null || shop.getShopId() == null) return;
                // Duplicates are detected by shop id, so a shop that is already collected is not
                // added again, but the toast still shows.
                if (!DataManager.isFavoriteShop(shop.getShopId())) DataManager.getFavoriteList().add(shop);
                Toast.makeText(act, "已收藏", Toast.LENGTH_SHORT).show();
                return;
            }
            case 6: {
                if (order == null) return;
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // The order number is used when present and the id otherwise: an order with no
                // number and id 42 shares the text 订单 42.
                intent.putExtra(Intent.EXTRA_TEXT, "订单 " + (order.getOrderNo() != null ? order.getOrderNo() : order.getOrderId()));
                act.startActivity(Intent.createChooser(intent, "分享订单"));
                return;
            }
            case 7: {
                ShopBean shop = order != null ? order.getShopInfo() : null;
                String phone = shop != null ? shop.getShopPhone() : null;
                // A missing shop and a blank phone end in the same toast. ACTION_DIAL only fills
                // in the dialer, so it needs no CALL_PHONE permission.
                if (phone == null || phone.isEmpty()) {
                    Toast.makeText(act, "商家电话不可用", Toast.LENGTH_SHORT).show();
                    return;
                }
                act.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                return;
            }
            case 8:
                act.refreshOrder();
                return;
            case 9: {
                if (order == null) return;
                Intent intent = new Intent(act, ChatRiderActivity.class);
                intent.putExtra("order_data", order);
                intent.putExtra("order_id", order.getOrderId());
                // The rider extras are sent only when the order has a rider phone, and the phone
                // number itself is what goes in as rider_id.
                if (order.getRiderPhone() != null && !order.getRiderPhone().isEmpty()) {
                    intent.putExtra("rider_id", order.getRiderPhone());
                    intent.putExtra("rider_name", "配送骑手");
                }
                act.startActivity(intent);
                return;
            }
            case 10: {
                if (order == null) return;
                Intent intent = new Intent(act, ChatShopActivity.class);
                intent.putExtra("order_data", order);
                if (order.getShopInfo() != null) intent.putExtra("shop_data", order.getShopInfo());
                act.startActivity(intent);
                return;
            }
            // Any code not matched above, including 11, reopens the order's shop so the user can
            // order again; the result returns under REQ_REORDER.
            default: {
                if (order == null || order.getShopInfo() == null) return;
                Intent intent = new Intent(act, ShopActivity.class);
                intent.putExtra("shop_data", order.getShopInfo());
                act.startActivityForResult(intent, OrderDetailActivity.REQ_REORDER);
                return;
            }
        }
    }
}
