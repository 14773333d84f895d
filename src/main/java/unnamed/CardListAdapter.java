/*
 * Binds one RecyclerView to either a list of cancel reasons or a list of order cards, chosen once
 * by the constructor's viewType; every override switches on that field and not on the per-row view
 * type. For reasons, the strings come from reasons, the row inflater's context comes from
 * dataSource, and tapping a row hands its position and text to ReasonClickListener. For orders,
 * dataSource holds the OrderBean list, which setOrders replaces wholesale, and each bind fills the
 * shop, status, unread badge, first dish, chat buttons and eight OrderActionClickListener click
 * targets. Unread state is read from HelpChatManager and MessageActivity's static data during
 * each bind, so changes there show only after rows are rebound.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tormedor.xinfenuser.R;
import com.tormedor.xinfenuser.activity.CancelOrderActivity;
import com.tormedor.xinfenuser.activity.MessageActivity;
import com.tormedor.xinfenuser.activity.OrderListActivity;
import com.tormedor.xinfenuser.bean.DishBean;
import com.tormedor.xinfenuser.bean.MessageBean;
import com.tormedor.xinfenuser.bean.OrderBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class CardListAdapter extends RecyclerView.Adapter {
    // 0: cancel reason list, otherwise order cards
    public final int viewType;
    /**
     * Read as an ArrayList of String in reason mode; while it is null, getItemCount reports 0
     * rows.
     */
    public Object reasons;
    // CancelOrderActivity for the reason list, list of orders for the order cards
    public Object dataSource;
    /**
     * Marks the row drawn as checked in reason mode. Java's default leaves it at 0 there, so the
     * first reason shows as selected until it changes; order mode sets it to -1, which matches no
     * position.
     */
    public int selectedIndex;
    /** The order list screen that card taps act on; left null elsewhere. */
    public OrderListActivity activity;

    public CardListAdapter(int viewType) {
        this.viewType = viewType;
        switch (viewType) {
            case 1:
                // Order mode starts with an empty list, so getItemCount returns 0 before setOrders
                // is called.
                this.dataSource = new ArrayList();
                new HashMap();
                this.selectedIndex = -1;
                break;
            default:
                break;
        }
    }

    /**
     * Stores the passed list reference itself and redraws every row; later changes made to that
     * same list show only after another notify call.
     */
    public void setOrders(List orders) {
        this.dataSource = orders;
        notifyDataSetChanged();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Switches on the field set at construction; the viewType parameter is ignored because
        // getItemViewType is not overridden, so every row has the same type.
        switch (this.viewType) {
            case 0:
                // Reason mode inflates through the context held in dataSource, which must already
                // hold the CancelOrderActivity, or the cast fails.
                View view = LayoutInflater.from((CancelOrderActivity) this.dataSource).inflate(R.layout.item_cancel_reason, parent, false);
                CancelReasonViewHolder holder = new CancelReasonViewHolder(view);
                holder.checkIcon = view.findViewById(R.id.iv_check);
                holder.reasonText = view.findViewById(R.id.tv_reason);
                return holder;
            default:
                // Holder views are looked up once here, so binding makes no findViewById calls.
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_card, parent, false);
                OrderCardViewHolder holder2 = new OrderCardViewHolder(view2);
                holder2.contentLayout = view2.findViewById(R.id.layout_card_content);
                holder2.deleteButton = view2.findViewById(R.id.btn_delete);
                holder2.shopAvatarView = view2.findViewById(R.id.iv_shop_avatar);
                holder2.goodsImage = view2.findViewById(R.id.iv_goods_img);
                holder2.shopNameView = view2.findViewById(R.id.tv_shop_name);
                holder2.goodsNameView = view2.findViewById(R.id.tv_goods_name);
                holder2.goodsPriceView = view2.findViewById(R.id.tv_goods_price);
                holder2.goodsCountView = view2.findViewById(R.id.tv_goods_count);
                holder2.orderStatusView = view2.findViewById(R.id.tv_order_status);
                holder2.buyAgainButton = view2.findViewById(R.id.btn_buy_again);
                holder2.chatShopButton = view2.findViewById(R.id.btn_chat_shop);
                holder2.chatRiderButton = view2.findViewById(R.id.btn_chat_rider);
                holder2.shopMsgDot = view2.findViewById(R.id.v_shop_msg_dot);
                holder2.riderMsgDot = view2.findViewById(R.id.v_rider_msg_dot);
                holder2.unreadBadge = view2.findViewById(R.id.tv_unread_badge);
                return holder2;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.viewType) {
            case 0:
                CancelReasonViewHolder reasonHolder = (CancelReasonViewHolder) holder;
                String content = (String) ((ArrayList) this.reasons).get(position);
                reasonHolder.reasonText.setText(content);
                // Only the row at selectedIndex gets the on-state radio icon and highlight colour;
                // every other row gets the off state, and both paths set both values so a recycled
                // row never keeps a stale look.
                if (position == this.selectedIndex) {
                    reasonHolder.checkIcon.setImageResource(android.R.drawable.radiobutton_on_background);
                    reasonHolder.reasonText.setTextColor(-38091);
                } else {
                    reasonHolder.checkIcon.setImageResource(android.R.drawable.radiobutton_off_background);
                    reasonHolder.reasonText.setTextColor(-13421773);
                }
                // A new listener is created on every bind to capture this row's position and text,
                // replacing any listener a recycled view carried.
                reasonHolder.itemView.setOnClickListener(new ReasonClickListener(this, position, content));
                return;
            default:
                OrderCardViewHolder orderHolder = (OrderCardViewHolder) holder;
                OrderBean order = (OrderBean) ((List) this.dataSource).get(position);
                // Resets any horizontal offset left on a recycled row, so the card content is
                // drawn in its normal place.
                orderHolder.contentLayout.setTranslationX(0.0f);
                // Shop info supplies the defaults, and the order's own non-empty name and avatar
                // override them; e.g. shop info name A with an empty order shop name still shows
                // A.
                String shopName = "";
                String shopAvatar = "";
                if (order.getShopInfo() != null) {
                    shopName = order.getShopInfo().getShopName();
                    shopAvatar = order.getShopInfo().getShopAvatar();
                }
                if (order.getShopName() != null && !order.getShopName().isEmpty()) {
                    shopName = order.getShopName();
                }
                if (order.getShopAvatar() != null && !order.getShopAvatar().isEmpty()) {
                    shopAvatar = order.getShopAvatar();
                }
                if (shopName == null || shopName.isEmpty()) {
                    orderHolder.shopNameView.setText("\u5e97\u94fa");
                } else {
                    orderHolder.shopNameView.setText(shopName);
                }
                if (shopAvatar == null || shopAvatar.isEmpty()) {
                    orderHolder.shopAvatarView.setImageResource(R.mipmap.default_shop);
                } else {
                    // Avatar paths pass through ImageUrlHelper.getFullUrl; the placeholder and the
                    // error image both fall back to the default shop picture.
                    Glide.with(orderHolder.itemView.getContext()).load(MixedListAdapter.resolveImageUrl(shopAvatar)).placeholder(R.mipmap.default_shop).error(R.mipmap.default_shop).into(orderHolder.shopAvatarView);
                }
                String status = order.getDisplayStatus();
                // Reset to 14 before the checks because a recycled row may still carry the 16 set
                // by an emphasised status; only the matched branches enlarge it.
                orderHolder.orderStatusView.setTextSize(14.0f);
                // Each known status gets its own colour and most get the larger size; the first
                // branch accepts several values and always shows the last of them. A status
                // matching no branch keeps size 14, a neutral colour and its own text.
                if ("\u53d6\u6d88\u4e2d".equals(status) || "\u53d6\u6d88\u4e2d".equals(status) || "\u7533\u8bf7\u53d6\u6d88\u4e2d".equals(status)) {
                    orderHolder.orderStatusView.setTextColor(-26624);
                    orderHolder.orderStatusView.setTextSize(16.0f);
                    status = "\u7533\u8bf7\u53d6\u6d88\u4e2d";
                } else if ("\u5df2\u53d6\u6d88".equals(status)) {
                    orderHolder.orderStatusView.setTextColor(-6710887);
                    status = "\u5df2\u53d6\u6d88";
                } else if ("\u5f85\u652f\u4ed8".equals(status)) {
                    orderHolder.orderStatusView.setTextColor(-1754827);
                    orderHolder.orderStatusView.setTextSize(16.0f);
                    status = "\u5f85\u652f\u4ed8";
                } else if ("\u5f85\u5546\u5bb6\u63a5\u5355".equals(status)) {
                    orderHolder.orderStatusView.setTextColor(-26624);
                    orderHolder.orderStatusView.setTextSize(16.0f);
                    status = "\u5f85\u5546\u5bb6\u63a5\u5355";
                } else if ("\u5f85\u914d\u9001".equals(status)) {
                    orderHolder.orderStatusView.setTextColor(-14575885);
                    orderHolder.orderStatusView.setTextSize(16.0f);
                    status = "\u5f85\u914d\u9001";
                } else if ("\u914d\u9001\u4e2d".equals(status)) {
                    // When a rider phone is known, it is appended to the status after a separator
                    // and label; a null or empty phone leaves the bare status.
                    String phone = order.getRiderPhone();
                    if (phone != null && !phone.isEmpty()) {
                        status = "\u914d\u9001\u4e2d \u00b7 \u9a91\u624b " + phone;
                    } else {
                        status = "\u914d\u9001\u4e2d";
                    }
                    orderHolder.orderStatusView.setTextColor(-11751600);
                    orderHolder.orderStatusView.setTextSize(16.0f);
                } else if ("\u5df2\u5b8c\u6210".equals(status)) {
                    orderHolder.orderStatusView.setTextColor(-11751600);
                    status = "\u5df2\u5b8c\u6210";
                } else {
                    orderHolder.orderStatusView.setTextColor(-10066330);
                }
                orderHolder.orderStatusView.setText(status);
                // Unread counts come from the shared store's map keyed by order id; a null id or a
                // missing entry counts as 0.
                HelpChatManager store = HelpChatManager.getInstance();
                String orderId = order.getOrderId();
                int unreadCount = 0;
                if (orderId != null) {
                    Integer count = (Integer) store.sessionMap.get(orderId);
                    if (count != null) {
                        unreadCount = count;
                    }
                }
                if (unreadCount > 0) {
                    orderHolder.unreadBadge.setVisibility(View.VISIBLE);
                    // Counts above 99 are capped, e.g. 120 shows 99+ while 7 shows 7; a count of
                    // zero hides the badge with GONE (8).
                    orderHolder.unreadBadge.setText(unreadCount > 99 ? "99+" : String.valueOf(unreadCount));
                } else {
                    orderHolder.unreadBadge.setVisibility(View.GONE);
                }
                if (order.getDishList() != null && order.getDishList().size() > 0) {
                    DishBean firstDish = (DishBean) order.getDishList().get(0);
                    orderHolder.goodsNameView.setText(firstDish.getDishName());
                    // Only the first dish's name and price are shown, the price to one decimal
                    // place after the currency sign, e.g. 12 shows as 12.0 and 9.55 rounds to one
                    // digit.
                    orderHolder.goodsPriceView.setText(String.format("\u00a5%.1f", new Object[]{firstDish.getPrice()}));
                    // The count sums every dish in the order, not just the first; e.g. counts 2, 1
                    // and 3 give x6.
                    int totalCount = 0;
                    Iterator it = order.getDishList().iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        totalCount += ((DishBean) it.next()).getCount();
                    }
                    orderHolder.goodsCountView.setText("x" + totalCount);
                    if (firstDish.getDishImgUrl() == null || firstDish.getDishImgUrl().isEmpty()) {
                        orderHolder.goodsImage.setImageResource(R.mipmap.default_shop);
                    } else {
                        // Dish image URLs are loaded as given, without the getFullUrl step used
                        // for the shop avatar.
                        Glide.with(orderHolder.itemView.getContext()).load(firstDish.getDishImgUrl()).placeholder(R.mipmap.default_shop).error(R.mipmap.default_shop).into(orderHolder.goodsImage);
                    }
                }
                // Every clickable part gets the same order with a distinct action code from 0 to
                // 7, and OrderActionClickListener picks its behaviour from that code.
                orderHolder.itemView.setOnClickListener(new OrderActionClickListener(this, order, 0));
                // The content layout is made clickable so taps on it are taken by its own listener
                // (code 1) instead of reaching the item view's listener.
                orderHolder.contentLayout.setClickable(true);
                orderHolder.contentLayout.setFocusable(true);
                orderHolder.contentLayout.setOnClickListener(new OrderActionClickListener(this, order, 1));
                orderHolder.deleteButton.setOnClickListener(new OrderActionClickListener(this, order, 2));
                orderHolder.shopAvatarView.setOnClickListener(new OrderActionClickListener(this, order, 3));
                orderHolder.shopNameView.setOnClickListener(new OrderActionClickListener(this, order, 4));
                orderHolder.buyAgainButton.setOnClickListener(new OrderActionClickListener(this, order, 5));
                orderHolder.chatShopButton.setOnClickListener(new OrderActionClickListener(this, order, 6));
                orderHolder.chatRiderButton.setOnClickListener(new OrderActionClickListener(this, order, 7));
                // Chat visibility uses getOrderStatus, the raw status, while the label above uses
                // getDisplayStatus.
                String st = order.getOrderStatus();
                boolean riderChatAvailable = true;
                // Chat is hidden for completed or cancelled orders created more than 48 hours ago
                if (st != null && (st.equals("\u5df2\u5b8c\u6210") || st.equals("\u5df2\u53d6\u6d88")) && System.currentTimeMillis() - order.getCreateTimeStamp() > 172800000) {
                    orderHolder.chatShopButton.setVisibility(View.GONE);
                    orderHolder.chatRiderButton.setVisibility(View.GONE);
                    orderHolder.shopMsgDot.setVisibility(View.GONE);
                    orderHolder.riderMsgDot.setVisibility(View.GONE);
                    // Returning early skips the unread checks below, so both chat buttons and both
                    // dots stay hidden for such orders.
                    return;
                }
                orderHolder.chatShopButton.setVisibility(View.VISIBLE);
                // The shop dot depends only on MessageActivity.getShopUnreadCount for this order
                // id.
                if (MessageActivity.countUnreadForOrder(order.getOrderId()) > 0) {
                    orderHolder.shopMsgDot.setVisibility(View.VISIBLE);
                } else {
                    orderHolder.shopMsgDot.setVisibility(View.GONE);
                }
                // Rider chat is offered only for two statuses; a null status also hides it.
                if (st == null || !(st.equals("\u914d\u9001\u4e2d") || st.equals("\u5f85\u914d\u9001"))) {
                    riderChatAvailable = false;
                }
                if (riderChatAvailable) {
                    orderHolder.chatRiderButton.setVisibility(View.VISIBLE);
                    String id = order.getOrderId();
                    int riderUnread = 0;
                    // Scans MessageActivity's whole static message list on each bind, counting
                    // unread type 3 messages for this order; a null order id counts none, so the
                    // dot stays hidden.
                    Iterator it2 = MessageActivity.messages.iterator();
                    while (true) {
                        if (!it2.hasNext()) {
                            break;
                        }
                        MessageBean msg = (MessageBean) it2.next();
                        if (msg.getType() == 3 && id != null && id.equals(msg.getOrderId()) && !msg.isRead()) {
                            riderUnread++;
                        }
                    }
                    if (riderUnread > 0) {
                        orderHolder.riderMsgDot.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        orderHolder.riderMsgDot.setVisibility(View.GONE);
                        return;
                    }
                }
                orderHolder.chatRiderButton.setVisibility(View.GONE);
                orderHolder.riderMsgDot.setVisibility(View.GONE);
                return;
        }
    }

    @Override
    public final int getItemCount() {
        switch (this.viewType) {
            case 0:
                // A null reasons list yields 0 rows rather than failing.
                return ((ArrayList) this.reasons) == null ? 0 : ((ArrayList) this.reasons).size();
            default:
                // Order mode expects dataSource to be a List, as set by the viewType 1 constructor
                // or by setOrders.
                return ((List) this.dataSource).size();
        }
    }
}
