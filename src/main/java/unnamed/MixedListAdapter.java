/*
 * Fills a list in one of three modes, fixed by whichever constructor ran and stored in viewType.
 * Chat rows come from a message ArrayList, shop rows are read live from HousekeepingMainActivity,
 * and dish rows come from a List. The untyped data field holds the mode's source. getItemCount,
 * onCreateViewHolder and onBindViewHolder each switch on viewType to cast it back, so data must
 * keep the type its mode expects. In chat mode, getItemViewType further splits rows into own,
 * other and delivery-photo layouts. Chat images pass through resolveImageUrl before Glide loads
 * them.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.tormedor.xinfenuser.R;
import com.tormedor.xinfenuser.activity.HousekeepingMainActivity;
import com.tormedor.xinfenuser.bean.ChatMsgBean;
import com.tormedor.xinfenuser.bean.DishBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MixedListAdapter extends BaseAdapter2 {
    // 0: chat messages, 1: shops of the housekeeping screen, 2: order dishes
    public final int viewType;
    /**
     * Public and not final, so it can be replaced. Replacing it with an object of another type
     * than the mode expects makes the casts in every switch throw.
     */
    public Object data;

    /**
     * Dish mode starts with an empty list, so getItemCount returns 0 until data is replaced.
     */
    public MixedListAdapter() {
        super();
        this.viewType = 2;
        this.data = new ArrayList();
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show up on
     * the next count or bind.
     */
    public MixedListAdapter(final ArrayList msgList) {
        super();
        this.viewType = 0;
        this.data = msgList;
    }

    /**
     * Shop mode keeps the activity rather than a list. Row count and binding always read the
     * activity's current filteredShops.
     */
    public MixedListAdapter(final HousekeepingMainActivity housekeepingMainActivity) {
        super();
        this.viewType = 1;
        this.data = housekeepingMainActivity;
    }

    // Turns a server-relative path into a full URL
    public static String resolveImageUrl(String s) {
        // Null or empty input is returned as it is.
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        // Only a value that starts with "/" and not with "http" is rewritten: the slash is dropped
        // and the rest is appended to the fixed media base. For example, "/uploads/a.jpg" becomes
        // the base followed by "uploads/a.jpg", while "a.jpg" stays unchanged.
        return !s.startsWith("http") && s.startsWith("/") ? "https://media.example/".concat(s.substring(1)) : s;
    }

    /**
     * In chat mode the server type "delivery_photos" maps to 2 ahead of the bean's own msgType. A
     * bean whose msgType is already 2 also gets the delivery layout. onCreateViewHolder reads 0 as
     * own message, 2 as delivery, and anything else as another party's message. Other modes use
     * the base adapter's type.
     */
    @Override
    public int getItemViewType(final int n) {
        switch (this.viewType) {
            case 0: {
                final ChatMsgBean chatMsgBean = ((ArrayList<ChatMsgBean>)this.data).get(n);
                if ("delivery_photos".equals(chatMsgBean.getMsgTypeServer())) {
                    return 2;
                }
                return chatMsgBean.getMsgType();
            }
            default: {
                return super.getItemViewType(n);
            }
        }
    }

    @Override
    public final int getItemCount() {
        switch (this.viewType) {
            case 0: {
                return ((ArrayList)this.data).size();
            }
            case 1: {
                return ((HousekeepingMainActivity)this.data).filteredShops.size();
            }
            default: {
                return ((List)this.data).size();
            }
        }
    }

    /**
     * Chat rows choose their binding by holder class, not by item type. A DeliveryMsgViewHolder
     * always takes the JSON photo path, and any other holder must be a MessageViewHolder2.
     */
    @Override
    public final void onBindViewHolder(final BaseViewHolder holder, final int position) {
        switch (this.viewType) {
            case 0: {
                ChatMsgBean bean = (ChatMsgBean) ((ArrayList) this.data).get(position);
                if (holder instanceof DeliveryMsgViewHolder) {
                    DeliveryMsgViewHolder deliveryHolder = (DeliveryMsgViewHolder) holder;
                    ImageView firstPhoto = deliveryHolder.firstPhoto;
                    TextView deliveryText = deliveryHolder.deliveryText;
                    ImageView secondPhoto = deliveryHolder.secondPhoto;
                    TextView nameView = deliveryHolder.nameView;
                    // A layout without tv_name leaves nameView null, so the sender step is
                    // skipped.
                    if (nameView != null) {
                        String senderName = bean.getSenderName();
                        String senderType = bean.getSenderType();
                        // A null or empty sender name hides the name row. Only "rider" and
                        // "merchant" sender types get a suffix.
                        if (senderName != null && !senderName.isEmpty()) {
                            if ("rider".equals(senderType)) {
                                // Appends a fixed suffix; any other sender type keeps the bare
                                // name.
                                senderName = senderName.concat("\uff08\u9a91\u624b\uff09");
                            } else if ("merchant".equals(senderType)) {
                                senderName = senderName.concat("\uff08\u5546\u5bb6\uff09");
                            }
                            nameView.setText(senderName);
                            nameView.setVisibility(View.VISIBLE);
                        } else {
                            nameView.setVisibility(View.GONE);
                        }
                    }
                    // Cancels any Glide load still aimed at this recycled photo view, so an image
                    // requested for an earlier item cannot appear in this row.
                    Glide.with(firstPhoto.getContext()).clear(firstPhoto);
                    try {
                        // Content is parsed as a JSON object with optional text and images, and
                        // the text falls back to a fixed default when absent. If parsing fails,
                        // the raw content is shown as text and the second photo keeps whatever
                        // visibility it had before.
                        JSONObject object = new JSONObject(bean.getContent());
                        deliveryText.setText(object.optString("text", "\u9a91\u624b\u62cd\u7167\u9001\u8fbe"));
                        JSONArray images = object.optJSONArray("images");
                        // With no images, the first photo view stays cleared.
                        if (images != null && images.length() > 0) {
                            Glide.with(firstPhoto.getContext()).load(resolveImageUrl(images.optString(0)))
                                    .placeholder(android.R.drawable.ic_menu_gallery).into(firstPhoto);
                        }
                        // The second photo shows only when there are two or more images. Images
                        // past the second are ignored.
                        if (images != null && images.length() > 1) {
                            secondPhoto.setVisibility(View.VISIBLE);
                            Glide.with(secondPhoto.getContext()).load(resolveImageUrl(images.optString(1))).into(secondPhoto);
                        } else {
                            secondPhoto.setVisibility(View.GONE);
                        }
                    } catch (Exception ex) {
                        deliveryText.setText(bean.getContent());
                    }
                } else {
                    MessageViewHolder2 msgHolder = (MessageViewHolder2) holder;
                    String content = bean.getContent();
                    TextView nameView = msgHolder.senderName;
                    TextView contentText = msgHolder.contentText;
                    ImageView imageView = msgHolder.image;
                    if (nameView != null) {
                        String senderName = bean.getSenderName();
                        String senderType = bean.getSenderType();
                        if (senderName != null && !senderName.isEmpty()) {
                            if ("rider".equals(senderType)) {
                                senderName = senderName.concat("\uff08\u9a91\u624b\uff09");
                            } else if ("merchant".equals(senderType)) {
                                senderName = senderName.concat("\uff08\u5546\u5bb6\uff09");
                            }
                            nameView.setText(senderName);
                            nameView.setVisibility(View.VISIBLE);
                        } else {
                            nameView.setVisibility(View.GONE);
                        }
                    }
                    // A message counts as an image when its server type is "image" or its content
                    // starts with "/uploads/". For example, "/uploads/x.png" sent as type "text"
                    // still renders as an image.
                    if (!"image".equals(bean.getMsgTypeServer())
                            && (content == null || !content.startsWith("/uploads/"))) {
                        contentText.setVisibility(View.VISIBLE);
                        imageView.setVisibility(View.GONE);
                        contentText.setText(content);
                    } else {
                        contentText.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);
                        // Placeholder and error use the same gallery icon, so a failed load looks
                        // like one still pending.
                        Glide.with(imageView.getContext()).load(resolveImageUrl(content))
                                .placeholder(android.R.drawable.ic_menu_gallery).error(android.R.drawable.ic_menu_gallery).into(imageView);
                    }
                }
                return;
            }
            case 1: {
                BaseViewHolder shopHolder = (PlainViewHolder) holder;
                HousekeepingMainActivity activity = (HousekeepingMainActivity) this.data;
                // Each shop is a Gson JsonObject. A field that is missing or JSON null becomes an
                // empty string, so a sparse shop still binds.
                JsonObject shop = (JsonObject) activity.filteredShops.get(position);
                boolean containsKey = shop.has("shopName") && !(shop.get("shopName") instanceof JsonNull);
                String avatar = "";
                String name;
                if (containsKey) {
                    name = shop.get("shopName").getAsString();
                } else {
                    name = "";
                }
                if (shop.has("shopPhone") && !(shop.get("shopPhone") instanceof JsonNull)) {
                    shop.get("shopPhone").getAsString();
                }
                String address = shop.has("address") && !(shop.get("address") instanceof JsonNull) ? shop.get("address").getAsString() : "";
                if (shop.has("shopAvatar") && !(shop.get("shopAvatar") instanceof JsonNull)) {
                    avatar = shop.get("shopAvatar").getAsString();
                }
                // Shop holders keep no view references, so the three views are looked up on every
                // bind.
                View itemView = shopHolder.itemView;
                ((TextView) itemView.findViewById(R.id.tv_shop_name)).setText(name);
                ((TextView) itemView.findViewById(R.id.tv_shop_address)).setText(address);
                ImageView avatarView = (ImageView) itemView.findViewById(R.id.iv_shop_avatar);
                // An empty avatar clears the avatar view. No load happens for a layout without it.
                if (avatarView != null && !avatar.isEmpty()) {
                    // The avatar is loaded exactly as stored, without resolveImageUrl, and the
                    // Glide request is tied to the activity.
                    Glide.with(activity).load(avatar).into(avatarView);
                } else if (avatarView != null) {
                    Glide.with(activity).clear(avatarView);
                }
                // A new listener is set on every bind, so a recycled row carries the current
                // shop's name rather than an earlier one. The adapter, 17 and the name are handed
                // to ClickActionListener as they are.
                itemView.setOnClickListener(new ClickActionListener(this, 17, name));
                return;
            }
            default: {
                OrderDishViewHolder dishHolder = (OrderDishViewHolder) holder;
                DishBean dish = (DishBean) ((List) this.data).get(position);
                dishHolder.dishName.setText(dish.getDishName());
                // Price gets a fixed currency-sign prefix and count an "x" prefix, e.g. a count of
                // 2 shows as "x2".
                dishHolder.dishPrice.setText("\u00a5" + dish.getPrice());
                dishHolder.dishCount.setText("x" + dish.getDishNum());
                return;
            }
        }
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(final ViewGroup group, final int type) {
        switch (this.viewType) {
            case 0: {
                BaseViewHolder holder;
                // Type 0 gets the own-message layout. Type 2 gets the delivery layout with its
                // four views looked up once here. Every other type gets the other-party layout,
                // whose views the holder class finds.
                if (type == 0) {
                    View view = LayoutInflater.from(group.getContext())
                            .inflate(R.layout.item_msg_self, group, false);
                    holder = new MessageViewHolder2(view);
                } else if (type == 2) {
                    View view = LayoutInflater.from(group.getContext())
                            .inflate(R.layout.item_msg_delivery, group, false);
                    DeliveryMsgViewHolder deliveryHolder = new DeliveryMsgViewHolder(view);
                    holder = deliveryHolder;
                    deliveryHolder.nameView = (TextView) view.findViewById(R.id.tv_name);
                    deliveryHolder.deliveryText = (TextView) view.findViewById(R.id.tv_delivery_text);
                    deliveryHolder.firstPhoto = (ImageView) view.findViewById(R.id.iv_photo1);
                    deliveryHolder.secondPhoto = (ImageView) view.findViewById(R.id.iv_photo2);
                } else {
                    View view = LayoutInflater.from(group.getContext())
                            .inflate(R.layout.item_msg_other, group, false);
                    holder = new MessageViewHolder2(view);
                }
                return holder;
            }
            case 1: {
                // Inflates through the activity's inflater rather than the parent's context.
                View view = ((HousekeepingMainActivity) this.data).getLayoutInflater()
                        .inflate(R.layout.item_banquet_shop, group, false);
                return new PlainViewHolder(view);
            }
            default: {
                View view = LayoutInflater.from(group.getContext()).inflate(R.layout.item_order_dish, group, false);
                // The three text views are looked up once here, so binding a dish needs no
                // lookups.
                OrderDishViewHolder dishHolder = new OrderDishViewHolder(view);
                dishHolder.dishName = (TextView) view.findViewById(R.id.tv_order_dish_name);
                dishHolder.dishPrice = (TextView) view.findViewById(R.id.tv_order_dish_price);
                dishHolder.dishCount = (TextView) view.findViewById(R.id.tv_order_dish_count);
                return dishHolder;
            }
        }
    }
}
