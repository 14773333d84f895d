/*
 * Binds eight kinds of RecyclerView rows, and the fixed viewType picks one branch in each of
 * getItemCount, onCreateViewHolder and onBindViewHolder. onCreateViewHolder builds the row tree in
 * code for types 0, 1, 2 and 6 and inflates a layout resource for types 3, 4, 5 and the default.
 * It stores the child views on a holder, and onBindViewHolder later casts that holder and reads
 * those fields, so the two branches for one type must agree on the holder class and its fields.
 * Types 0 to 3 take rows as Gson JsonObject items, types 4, 5 and the default take bean objects,
 * and type 6 takes plain strings. Clicks go to ClickActionListener or CategoryClickListener with
 * this adapter, a numeric code and a payload, while toAbsoluteUrl and inline prefixes turn
 * relative image paths into full URLs for Glide.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.tormedor.xinfenuser.R;
import com.tormedor.xinfenuser.activity.BanquetDetailActivity;
import com.tormedor.xinfenuser.activity.BanquetMainActivity;
import com.tormedor.xinfenuser.activity.BaseActivity;
import com.tormedor.xinfenuser.activity.HousekeepingMainActivity;
import com.tormedor.xinfenuser.activity.ShopCommentActivity;
import com.tormedor.xinfenuser.bean.HotFoodBean;
import com.tormedor.xinfenuser.bean.OrderCommentBean;
import com.tormedor.xinfenuser.bean.ShopBean;
import com.tormedor.xinfenuser.bean.ShopHotGoodsBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One adapter serves eight row kinds. viewType is fixed at construction and picks the branch in
 * getItemCount(), onBindViewHolder() and onCreateViewHolder(). Each branch casts data and
 * context to the types it expects, so the adapter must be built with the constructor that matches
 * its viewType. Types 0 and 1 need a
 * BanquetDetailActivity as context, type 2 a BanquetMainActivity, and type 6 a
 * HousekeepingMainActivity.
 */
public final class MultiTypeAdapter extends BaseAdapter2 {
    /**
     * Fixed for the adapter's whole life, so one instance never mixes row kinds;
     * onCreateViewHolder switches on this field and never reads the view type argument it
     * receives.
     */
    public final int viewType;
    /**
     * Row source, cast differently per kind: an ArrayList of JsonObject for type 0, a List of
     * JsonObject for types 1 to 3, and an ArrayList of HotFoodBean, String or ShopBean for type 5,
     * type 6 and the default. For type 4 it holds the ShopCommentActivity instead.
     */
    public Object data;
    /**
     * For types 0, 1, 2 and 6 this is the host activity, which the create and bind branches cast
     * and read; for type 4 it is the comment list. Types 3, 5 and the default never read it and
     * take their Context from the parent or the item view.
     */
    public Object context;

    /**
     * Keeps a reference to the list without copying it, so later changes by the caller show up
     * once the adapter is notified.
     */
    public MultiTypeAdapter(BaseActivity baseActivity, List list, int i) {
        this.viewType = i;
        this.context = baseActivity;
        this.data = list;
    }

    /** Turns a relative image path into a full URL; null or empty gives "". */
    public static String toAbsoluteUrl(String str) {
        // Null and empty both return "", and callers test for this with isEmpty() to fall back to
        // a local placeholder drawable instead of starting a Glide load.
        if (str == null || str.isEmpty()) {
            return "";
        }
        if (str.startsWith("http://") || str.startsWith("https://")) {
            return str;
        }
        // The slash is added only when it is missing, so "img/a.png" and "/img/a.png" both end up
        // as the fixed host followed by "/img/a.png".
        if (!str.startsWith("/")) {
            str = "/" + str;
        }
        return "https://shop.example".concat(str);
    }

    /**
     * Reports the row count from whichever field holds the list for the current kind.
     */
    @Override
    public final int getItemCount() {
        // Types 0, 2 and 3 count null data as zero rows. Types 5, 6 and the default cast and size
        // data directly, so they need a non-null list, which the no-arg constructor supplies for
        // the default kind.
        switch (this.viewType) {
            case 0:
                ArrayList arrayList = (ArrayList) this.data;
                return arrayList != null ? arrayList.size() : 0;
            case 1:
                // An empty hall list still shows one placeholder item
                List list = (List) this.data;
                return list != null && !list.isEmpty() ? list.size() : 1;
            case 2:
                List list2 = (List) this.data;
                return list2 != null ? list2.size() : 0;
            case 3:
                List list3 = (List) this.data;
                return list3 != null ? list3.size() : 0;
            case 4:
                // The comment list is kept in "context" for this type
                return ((List) this.context).size();
            case 5:
                return ((ArrayList) this.data).size();
            case 6:
                return ((ArrayList) this.data).size();
            default:
                return ((ArrayList) this.data).size();
        }
    }

    /**
     * Fills a holder, possibly recycled from another row, for position i. Apart from the early
     * returns on a null bean in type 5 and the default, each branch sets every view it uses,
     * including visibility and click listeners, so content from the previous row does not remain.
     */
    @Override
    public final void onBindViewHolder(BaseViewHolder baseViewHolder, int i) {
        switch (this.viewType) {
            case 0:
                final BanquetDetailHolder banquetDetailHolder = (BanquetDetailHolder) baseViewHolder;
                TextView nameView = banquetDetailHolder.nameView;
                final BanquetDetailActivity banquetDetailActivity = (BanquetDetailActivity) this.context;
                // Each field below is read only when its key is present and not JsonNull;
                // otherwise a default is used, so partial JSON never throws on these reads.
                final JsonObject dish = (JsonObject) ((ArrayList) this.data).get(i);
                boolean hasName = dish.has("name");
                // The fallback name counts from one by position, so a nameless row at position 0
                // is labelled "菜品1". This name is also the selection key and the click payload,
                // which keeps nameless rows at different positions apart.
                String dishName = "菜品" + (i + 1);
                if (hasName) {
                    JsonElement nameElement = dish.get("name");
                    if (!(nameElement instanceof JsonNull)) {
                        dishName = dish.get("name").getAsString();
                    }
                }
                double price = dish.has("price") && !(dish.get("price") instanceof JsonNull) ? dish.get("price").getAsDouble() : 0.0d;
                // A dish counts as selected when the activity's selectedDates collection contains
                // its name. The activity owns that state, and this row shows it only when it is
                // bound again.
                boolean selected = banquetDetailActivity.selectedDates.contains(dishName);
                // A selected dish gets a check-mark prefix, a different text color and a tinted
                // background; unselected rows set the background back to 0 (transparent) so a
                // recycled row drops the highlight.
                nameView.setText((selected ? "✓ " : "") + dishName);
                nameView.setTextColor(selected ? -5103070 : -13421773);
                // The double is appended in Java's default text form, so a price of 88 shows as
                // "¥88.0" and a missing price as "¥0.0".
                banquetDetailHolder.priceView.setText("¥" + price);
                banquetDetailHolder.itemView.setBackgroundColor(selected ? -3856 : 0);
                String imageUrl = dish.has("imageUrl") && !(dish.get("imageUrl") instanceof JsonNull) ? dish.get("imageUrl").getAsString() : "";
                // An absent or empty image path shows the local default drawable directly, with no
                // Glide request.
                if (imageUrl == null || imageUrl.isEmpty()) {
                    banquetDetailHolder.imageView.setImageResource(R.mipmap.default_shop);
                } else {
                    // Paths that do not start with "http" get the fixed host and a slash in front;
                    // no check for a leading slash is made, so the path is joined exactly as
                    // given.
                    if (!imageUrl.startsWith("http")) {
                        imageUrl = "https://shop.example/".concat(imageUrl);
                    }
                    // The Glide request is tied to the activity's lifecycle and shows the default
                    // drawable while loading and on failure.
                    Glide.with(banquetDetailActivity).load(imageUrl).placeholder(R.mipmap.default_shop).error(R.mipmap.default_shop).into(banquetDetailHolder.imageView);
                }
                // Clicks pass the adapter, action code 1 and the dish name to ClickActionListener.
                banquetDetailHolder.itemView.setOnClickListener(new ClickActionListener(this, 1, dishName));
                return;
            case 1:
                ShopViewHolder2 shopViewHolder2 = (ShopViewHolder2) baseViewHolder;
                TextView hallInfoView = shopViewHolder2.subtitleView;
                ImageView imageView = shopViewHolder2.iconView;
                TextView hallNameView = shopViewHolder2.titleView;
                List<JsonObject> list = (List) this.data;
                // With no halls, getItemCount reports one row. This branch fills it with a
                // placeholder title, empty info text and the default image, and sets no click
                // listener.
                if (list == null || list.isEmpty()) {
                    imageView.setImageResource(R.mipmap.default_shop);
                    hallNameView.setText("暂无宴会厅");
                    hallInfoView.setText("");
                    return;
                } else {
                    final JsonObject hall = (JsonObject) list.get(i);
                    hallNameView.setText(hall.has("name") && !(hall.get("name") instanceof JsonNull) ? hall.get("name").getAsString() : "宴会厅");
                    double capacity = hall.has("capacity") && !(hall.get("capacity") instanceof JsonNull) ? hall.get("capacity").getAsDouble() : 0.0d;
                    // Capacity and base price are truncated to int before display: capacity 120.0
                    // and basePrice 1999.9 give "容纳 120 人 · ¥1999/桌起", and missing values show as
                    // 0.
                    String hallInfo = "容纳 " + ((int) capacity) + " 人 · ¥" + ((int) (hall.has("basePrice") && !(hall.get("basePrice") instanceof JsonNull) ? hall.get("basePrice").getAsDouble() : 0.0d)) + "/桌起";
                    hallInfoView.setText(hallInfo);
                    String hallImageUrl = hall.has("imageUrl") && !(hall.get("imageUrl") instanceof JsonNull) ? hall.get("imageUrl").getAsString() : "";
                    // Uses the same rule as type 0: relative paths get the fixed host and a slash
                    // in front, and an empty path uses the local default drawable.
                    if (hallImageUrl != null && !hallImageUrl.isEmpty()) {
                        if (!hallImageUrl.startsWith("http")) {
                            hallImageUrl = "https://shop.example/".concat(hallImageUrl);
                        }
                        BanquetDetailActivity banquetDetailActivity2 = (BanquetDetailActivity) this.context;
                        Glide.with(banquetDetailActivity2).load(hallImageUrl).placeholder(R.mipmap.default_shop).error(R.mipmap.default_shop).into(imageView);
                    } else {
                        imageView.setImageResource(R.mipmap.default_shop);
                    }
                    // Clicks go through CategoryClickListener with the adapter, this row's
                    // position and the fixed value 2.
                    shopViewHolder2.itemView.setOnClickListener(new CategoryClickListener(this, i, 2));
                    return;
                }
            case 2:
                BanquetBookingHolder banquetBookingHolder = (BanquetBookingHolder) baseViewHolder;
                // Rows are booking JsonObjects, and each field falls back to an empty string or a
                // default label when it is absent or JsonNull.
                JsonObject booking = (JsonObject) ((List) this.data).get(i);
                String merchantName = booking.has("merchantName") && !(booking.get("merchantName") instanceof JsonNull) ? booking.get("merchantName").getAsString() : "";
                String hallName = booking.has("hallName") && !(booking.get("hallName") instanceof JsonNull) ? booking.get("hallName").getAsString() : "宴会厅";
                TextView titleView = banquetBookingHolder.titleView;
                TextView statusView = banquetBookingHolder.statusView;
                TextView remarkView = banquetBookingHolder.remarkView;
                // The title reads "merchant · hall", or only the hall name when the merchant name
                // is empty.
                titleView.setText(merchantName.isEmpty() ? hallName : merchantName + " · " + hallName);
                String status = booking.has("status") && !(booking.get("status") instanceof JsonNull) ? booking.get("status").getAsString() : "";
                String separator = " · ";
                // Starts with the neutral color. Only the four known status codes are translated
                // and recolored, so any other code is shown as received in that color, and a
                // missing status gives an empty label.
                int color = -10066330;
                if ("pending".equals(status)) {
                    color = -38091;
                    status = "待接单";
                } else if ("confirmed".equals(status)) {
                    color = -13730510;
                    status = "已接单";
                } else if ("completed".equals(status)) {
                    color = -13730510;
                    status = "已完成";
                } else if ("cancelled".equals(status)) {
                    status = "已取消";
                    color = -6710887;
                }
                statusView.setText(status);
                statusView.setTextColor(color);
                // The booking date is shown after a fixed label exactly as the string arrives,
                // without parsing.
                banquetBookingHolder.dateView.setText("预定日期：" + (booking.has("bookingDate") && !(booking.get("bookingDate") instanceof JsonNull) ? booking.get("bookingDate").getAsString() : ""));
                String bookingType = booking.has("bookingType") && !(booking.get("bookingType") instanceof JsonNull) ? booking.get("bookingType").getAsString() : "";
                String tableNo = booking.has("tableNo") && !(booking.get("tableNo") instanceof JsonNull) ? booking.get("tableNo").getAsString() : "";
                // Builds the detail line from booking type and table number and uses the separator
                // only when both are present: type "A" with table "8" gives "A · 8桌", a table
                // alone gives "8桌", and neither gives an empty line.
                StringBuilder sb = new StringBuilder();
                if (!bookingType.isEmpty()) {
                    sb.append(bookingType);
                }
                if (!tableNo.isEmpty()) {
                    // separator is a local set fresh on each bind, so blanking it here affects
                    // only this row.
                    if (sb.length() <= 0) {
                        separator = "";
                    }
                    sb.append(separator);
                    sb.append(tableNo);
                    sb.append("桌");
                }
                banquetBookingHolder.detailView.setText(sb.toString());
                String remark = booking.has("remark") && !(booking.get("remark") instanceof JsonNull) ? booking.get("remark").getAsString() : "";
                // An empty remark removes the line so that it takes no space.
                if (remark == null || remark.isEmpty()) {
                    remarkView.setVisibility(View.GONE);
                } else {
                    // VISIBLE is set again because a recycled holder may have been hidden by an
                    // earlier row without a remark.
                    remarkView.setVisibility(View.VISIBLE);
                    remarkView.setText(remark);
                }
                String merchantPhone = booking.has("merchantPhone") && !(booking.get("merchantPhone") instanceof JsonNull) ? booking.get("merchantPhone").getAsString() : "";
                // The phone label is always shown, even with an empty number, and that same
                // string, possibly empty, is the call button's payload with action code 2.
                banquetBookingHolder.phoneView.setText("商家电话：" + merchantPhone);
                banquetBookingHolder.callButton.setOnClickListener(new ClickActionListener(this, 2, merchantPhone));
                // A tap anywhere else on the card passes the whole booking JsonObject with action
                // code 3.
                banquetBookingHolder.itemView.setOnClickListener(new ClickActionListener(this, 3, booking));
                return;
            case 3:
                ItemViewHolder itemViewHolder = (ItemViewHolder) baseViewHolder;
                // Merchant rows are JsonObjects, and the text fields fall back to "" when absent
                // or JsonNull.
                final JsonObject merchant = (JsonObject) ((List) this.data).get(i);
                itemViewHolder.titleView.setText(merchant.has("shopName") && !(merchant.get("shopName") instanceof JsonNull) ? merchant.get("shopName").getAsString() : "");
                itemViewHolder.subtitleView.setText(merchant.has("address") && !(merchant.get("address") instanceof JsonNull) ? merchant.get("address").getAsString() : "");
                itemViewHolder.statusView.setText(merchant.has("shopPhone") && !(merchant.get("shopPhone") instanceof JsonNull) ? merchant.get("shopPhone").getAsString() : "");
                // The two counts are read with getAsInt when the key is present and default to 0
                // otherwise; hallCount 3 and tableCount 12 give "3个厅 · 12桌位".
                int hallCount = merchant.has("hallCount") ? merchant.get("hallCount").getAsInt() : 0;
                int tableCount = merchant.has("tableCount") ? merchant.get("tableCount").getAsInt() : 0;
                itemViewHolder.priceView.setText(hallCount + "个厅 · " + tableCount + "桌位");
                String avatarUrl = merchant.has("shopAvatar") && !(merchant.get("shopAvatar") instanceof JsonNull) ? merchant.get("shopAvatar").getAsString() : "";
                if (!avatarUrl.isEmpty()) {
                    // Relative avatar paths get the fixed host and a slash in front, as in the
                    // other JSON branches.
                    if (!avatarUrl.startsWith("http")) {
                        avatarUrl = "https://shop.example/".concat(avatarUrl);
                    }
                    Glide.with(itemViewHolder.itemView.getContext()).load(avatarUrl).placeholder(R.mipmap.ic_launcher).into(itemViewHolder.imageView);
                } else {
                    // Clearing cancels any load still pending from this holder's previous row
                    // before the launcher icon is set, so an older image cannot arrive later and
                    // replace it.
                    Glide.with(itemViewHolder.itemView.getContext()).clear(itemViewHolder.imageView);
                    itemViewHolder.imageView.setImageResource(R.mipmap.ic_launcher);
                }
                // Clicks pass the merchant JsonObject with action code 4.
                itemViewHolder.itemView.setOnClickListener(new ClickActionListener(this, 4, merchant));
                return;
            case 4:
                ShopCommentHolder shopCommentHolder = (ShopCommentHolder) baseViewHolder;
                // The comment list is read from context for this kind, and each item must be an
                // OrderCommentBean.
                OrderCommentBean orderCommentBean = (OrderCommentBean) ((List) this.context).get(i);
                // Only a null user name falls back to the anonymous label; an empty name is shown
                // as empty.
                shopCommentHolder.userNameView.setText(orderCommentBean.getUserName() != null ? orderCommentBean.getUserName() : "匿名用户");
                // The rating is truncated, not rounded: 3.7 lights three stars, a rating of 5 or
                // more lights all five, and 0 or below lights none.
                int rating = (int) orderCommentBean.getRating();
                ImageView[] imageViewArr = {shopCommentHolder.star1, shopCommentHolder.star2, shopCommentHolder.star3, shopCommentHolder.star4, shopCommentHolder.star5};
                // Every star is set on or off at each bind, so stars from a recycled row never
                // remain.
                for (int i2 = 0; i2 < 5; i2++) {
                    if (i2 < rating) {
                        imageViewArr[i2].setImageResource(android.R.drawable.star_big_on);
                    } else {
                        imageViewArr[i2].setImageResource(android.R.drawable.star_big_off);
                    }
                }
                TextView textView7 = shopCommentHolder.timeView;
                long createTime = orderCommentBean.getCreateTime();
                // createTime is read as epoch milliseconds. Zero or negative leaves the time
                // empty, and a positive value is shown as year-month-day in the device's default
                // time zone.
                textView7.setText(createTime > 0 ? new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(createTime)) : "");
                shopCommentHolder.contentView.setText(orderCommentBean.getContent());
                // The shop reply block appears only for a reply that is neither null nor empty.
                if (orderCommentBean.getReply() == null || orderCommentBean.getReply().isEmpty()) {
                    shopCommentHolder.replyLayout.setVisibility(View.GONE);
                } else {
                    shopCommentHolder.replyLayout.setVisibility(View.VISIBLE);
                    shopCommentHolder.replyView.setText(orderCommentBean.getReply());
                }
                // The image strip is hidden on every bind, so this adapter never shows comment
                // pictures.
                shopCommentHolder.imagesLayout.setVisibility(View.GONE);
                return;
            case 5:
                HotFoodHolder hotFoodHolder = (HotFoodHolder) baseViewHolder;
                // Items are HotFoodBean objects, and a null entry makes the branch return without
                // updating the holder.
                final HotFoodBean hotFoodBean = (HotFoodBean) ((ArrayList) this.data).get(i);
                if (hotFoodBean != null) {
                    hotFoodHolder.nameView.setText(hotFoodBean.getGoodsName() != null ? hotFoodBean.getGoodsName() : "");
                    // The price is shown with one decimal place after a fixed prefix, so 12
                    // becomes the prefix plus "12.0". String.format uses the default locale, so
                    // the decimal mark follows the device.
                    hotFoodHolder.priceView.setText(String.format("\u697c%.1f", Double.valueOf(hotFoodBean.getPrice())));
                    hotFoodHolder.shopNameView.setText(hotFoodBean.getMerchantName() != null ? hotFoodBean.getMerchantName() : "");
                    // The sales text appears only for positive sales, as a fixed prefix plus the
                    // count; zero or negative sales leave it empty.
                    hotFoodHolder.salesView.setText(hotFoodBean.getSales() > 0 ? "\u93c8\u581d\u656d" + hotFoodBean.getSales() : "");
                    // toAbsoluteUrl returns "" for a null or empty path, and that picks the local
                    // food placeholder instead of a Glide load.
                    String strConcat2 = toAbsoluteUrl(hotFoodBean.getGoodsImg());
                    if (strConcat2.isEmpty()) {
                        hotFoodHolder.imageView.setImageResource(R.mipmap.ic_default_food);
                    } else {
                        Glide.with(hotFoodHolder.itemView.getContext()).load(strConcat2).centerCrop().placeholder(R.mipmap.ic_default_food).into(hotFoodHolder.imageView);
                    }
                    String strConcat3 = toAbsoluteUrl(hotFoodBean.getMerchantAvatar());
                    if (strConcat3.isEmpty()) {
                        hotFoodHolder.shopAvatarView.setImageResource(R.mipmap.ic_launcher);
                    } else {
                        // The merchant avatar is center-cropped and then circle-cropped, with no
                        // placeholder while it loads.
                        Glide.with(hotFoodHolder.itemView.getContext()).load(strConcat3).centerCrop().circleCrop().into(hotFoodHolder.shopAvatarView);
                    }
                    // Clicks pass the bean with action code 15.
                    hotFoodHolder.itemView.setOnClickListener(new ClickActionListener(this, 15, hotFoodBean));
                    return;
                }
                return;
            case 6:
                final ViewAnchor viewAnchor = (ViewAnchor) baseViewHolder;
                // Items are category name strings. itemView is the bare TextView built by
                // onCreateViewHolder for this kind, so the cast holds only for holders made by
                // that branch.
                final String str6 = (String) ((ArrayList) this.data).get(i);
                final TextView textView8 = (TextView) viewAnchor.itemView;
                textView8.setText(str6);
                final HousekeepingMainActivity housekeepingMainActivity = (HousekeepingMainActivity) this.context;
                // A chip counts as selected when its text equals the activity's selectedCategory,
                // so a null selectedCategory leaves every chip unselected.
                boolean zEquals = str6.equals(housekeepingMainActivity.selectedCategory);
                // A new rounded drawable is built at each bind so its fill color matches the
                // current selection; the 16dp radius comes from the activity's dpToPx.
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius(HousekeepingMainActivity.dpToPx(housekeepingMainActivity, 16));
                gradientDrawable.setColor(zEquals ? -5103070 : -986896);
                textView8.setBackground(gradientDrawable);
                textView8.setTextColor(zEquals ? -1 : -10066330);
                // Clicks pass the category string with action code 16.
                textView8.setOnClickListener(new ClickActionListener(this, 16, str6));
                return;
            default:
                ShopShowcaseHolder shopShowcaseHolder = (ShopShowcaseHolder) baseViewHolder;
                // Items are ShopBean objects, and a null entry makes the branch return without
                // updating the holder.
                final ShopBean shopBean = (ShopBean) ((ArrayList) this.data).get(i);
                if (shopBean != null) {
                    shopShowcaseHolder.nameView.setText(shopBean.getShopName() != null ? shopBean.getShopName() : "");
                    // An empty avatar path shows the launcher icon; otherwise the image is
                    // circle-cropped and shows the launcher icon while it loads.
                    String strConcat4 = toAbsoluteUrl(shopBean.getShopAvatar());
                    if (!strConcat4.isEmpty()) {
                        Glide.with(shopShowcaseHolder.itemView.getContext()).load(strConcat4).centerCrop().circleCrop().placeholder(R.mipmap.ic_launcher).into(shopShowcaseHolder.avatarView);
                    } else {
                        shopShowcaseHolder.avatarView.setImageResource(R.mipmap.ic_launcher);
                    }
                    List<ShopHotGoodsBean> goodsList = shopBean.getGoodsList();
                    // Exactly four goods slots are filled. A shop with two goods shows slots 0 and
                    // 1 and sets 2 and 3 to GONE, a null list hides all four, and goods past the
                    // fourth are not shown.
                    for (int i3 = 0; i3 < 4; i3++) {
                        ImageView imageView2 = shopShowcaseHolder.goodsImages[i3];
                        TextView textView9 = shopShowcaseHolder.goodsPrices[i3];
                        if (goodsList == null || i3 >= goodsList.size()) {
                            imageView2.setVisibility(View.GONE);
                            textView9.setVisibility(View.GONE);
                        } else {
                            ShopHotGoodsBean shopHotGoodsBean = goodsList.get(i3);
                            // Visibility is restored explicitly because a recycled holder may have
                            // had this slot hidden by a shop with fewer goods.
                            imageView2.setVisibility(View.VISIBLE);
                            textView9.setVisibility(View.VISIBLE);
                            String str7 = toAbsoluteUrl(shopHotGoodsBean.getGoodsImg());
                            if (!str7.isEmpty()) {
                                Glide.with(shopShowcaseHolder.itemView.getContext()).load(str7).centerCrop().placeholder(R.mipmap.ic_default_banner).into(imageView2);
                            } else {
                                imageView2.setImageResource(R.mipmap.ic_default_banner);
                            }
                            // %.0f rounds the float price half-up to a whole number after a fixed
                            // prefix, so 12.4 shows as 12 and 12.5 as 13.
                            textView9.setText(String.format("\u697c%.0f", Float.valueOf(shopHotGoodsBean.getPrice())));
                        }
                    }
                    // Clicks pass the ShopBean with action code 22.
                    shopShowcaseHolder.itemView.setOnClickListener(new ClickActionListener(this, 22, shopBean));
                    return;
                }
                return;
        }
    }

    /**
     * Builds the holder for the adapter's fixed kind. The holder class and the fields set here are
     * the ones onBindViewHolder casts and reads for the same kind.
     */
    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (this.viewType) {
            case 0:
                BanquetDetailActivity banquetDetailActivity = (BanquetDetailActivity) this.context;
                // The row is a horizontal LinearLayout (orientation 0) with a 70dp square image on
                // the left and a vertical text column beside it.
                LinearLayout linearLayout = new LinearLayout(banquetDetailActivity);
                linearLayout.setOrientation(0);
                linearLayout.setPadding(0, BanquetDetailActivity.dpToPx(banquetDetailActivity, 8), 0, BanquetDetailActivity.dpToPx(banquetDetailActivity, 8));
                // RecyclerView.LayoutParams(-1, -2) makes the row as wide as the list
                // (MATCH_PARENT) and as tall as its content (WRAP_CONTENT).
                linearLayout.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
                ImageView imageView = new ImageView(banquetDetailActivity);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(BanquetDetailActivity.dpToPx(banquetDetailActivity, 70), BanquetDetailActivity.dpToPx(banquetDetailActivity, 70));
                layoutParams.setMargins(0, 0, BanquetDetailActivity.dpToPx(banquetDetailActivity, 10), 0);
                imageView.setLayoutParams(layoutParams);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setBackgroundColor(-1118482);
                linearLayout.addView(imageView);
                LinearLayout linearLayout2 = new LinearLayout(banquetDetailActivity);
                linearLayout2.setOrientation(1);
                // Width 0 with weight 1 lets the text column take all the width left after the
                // image and its 10dp right margin.
                linearLayout2.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
                TextView textView = new TextView(banquetDetailActivity);
                textView.setTextSize(14.0f);
                textView.setTextColor(-13421773);
                linearLayout2.addView(textView);
                TextView textView2 = new TextView(banquetDetailActivity);
                textView2.setTextSize(14.0f);
                textView2.setTextColor(-5103070);
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
                layoutParams2.topMargin = BanquetDetailActivity.dpToPx(banquetDetailActivity, 6);
                textView2.setLayoutParams(layoutParams2);
                linearLayout2.addView(textView2);
                linearLayout.addView(linearLayout2);
                // Holder fields are assigned after construction; bind branch 0 reads imageView,
                // nameView and priceView, so all three must be set here.
                BanquetDetailHolder banquetDetailHolder = new BanquetDetailHolder(linearLayout);
                banquetDetailHolder.imageView = imageView;
                banquetDetailHolder.nameView = textView;
                banquetDetailHolder.priceView = textView2;
                return banquetDetailHolder;
            case 1:
                BanquetDetailActivity banquetDetailActivity2 = (BanquetDetailActivity) this.context;
                // The card fills its parent in both directions, with the image filling the frame
                // and a text strip laid over it.
                FrameLayout frameLayout = new FrameLayout(banquetDetailActivity2);
                frameLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                ImageView imageView2 = new ImageView(banquetDetailActivity2);
                imageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView2.setBackgroundColor(-1118482);
                frameLayout.addView(imageView2, new FrameLayout.LayoutParams(-1, -1));
                LinearLayout linearLayout3 = new LinearLayout(banquetDetailActivity2);
                linearLayout3.setOrientation(1);
                linearLayout3.setBackgroundColor(-1442840576);
                linearLayout3.setPadding(BanquetDetailActivity.dpToPx(banquetDetailActivity2, 14), BanquetDetailActivity.dpToPx(banquetDetailActivity2, 8), BanquetDetailActivity.dpToPx(banquetDetailActivity2, 14), BanquetDetailActivity.dpToPx(banquetDetailActivity2, 8));
                FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(-1, -2);
                // Gravity 80 is Gravity.BOTTOM, which pins the text strip to the bottom of the
                // frame; since it is added after the image, it draws on top of it.
                layoutParams3.gravity = 80;
                linearLayout3.setLayoutParams(layoutParams3);
                TextView textView3 = new TextView(banquetDetailActivity2);
                textView3.setTextColor(-1);
                textView3.setTextSize(16.0f);
                textView3.getPaint().setFakeBoldText(true);
                linearLayout3.addView(textView3);
                TextView textView4 = new TextView(banquetDetailActivity2);
                textView4.setTextColor(-8062);
                textView4.setTextSize(12.0f);
                linearLayout3.addView(textView4);
                frameLayout.addView(linearLayout3);
                ShopViewHolder2 shopViewHolder2 = new ShopViewHolder2(frameLayout);
                shopViewHolder2.iconView = imageView2;
                shopViewHolder2.titleView = textView3;
                shopViewHolder2.subtitleView = textView4;
                return shopViewHolder2;
            case 2:
                // The booking card is built in code with createTextView, which also casts context
                // to BanquetMainActivity, so both this branch and that helper need that activity.
                BanquetMainActivity banquetMainActivity = (BanquetMainActivity) this.context;
                LinearLayout linearLayout4 = new LinearLayout(banquetMainActivity);
                linearLayout4.setOrientation(1);
                linearLayout4.setBackgroundColor(-1);
                int iDpToPx = banquetMainActivity.dpToPx(14);
                linearLayout4.setPadding(iDpToPx, iDpToPx, iDpToPx, iDpToPx);
                // The card is as wide as the list and as tall as its content, with a 10dp bottom
                // margin between cards.
                ViewGroup.MarginLayoutParams marginLayoutParams = new RecyclerView.LayoutParams(-1, -2);
                marginLayoutParams.bottomMargin = banquetMainActivity.dpToPx(10);
                linearLayout4.setLayoutParams(marginLayoutParams);
                LinearLayout linearLayout5 = new LinearLayout(banquetMainActivity);
                linearLayout5.setOrientation(0);
                // The bold title takes the remaining width (width 0, weight 1), which pushes the
                // status label to the right end of the same line.
                TextView textViewCreateTextView = createTextView(true, 16, -13421773);
                textViewCreateTextView.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
                TextView textViewCreateTextView2 = createTextView(false, 12, -10066330);
                linearLayout5.addView(textViewCreateTextView);
                linearLayout5.addView(textViewCreateTextView2);
                linearLayout4.addView(linearLayout5);
                TextView textViewCreateTextView3 = createTextView(false, 13, -5103070);
                LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(-2, -2);
                layoutParams4.topMargin = banquetMainActivity.dpToPx(6);
                textViewCreateTextView3.setLayoutParams(layoutParams4);
                linearLayout4.addView(textViewCreateTextView3);
                TextView textViewCreateTextView4 = createTextView(false, 12, -7829368);
                LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(-2, -2);
                layoutParams5.topMargin = banquetMainActivity.dpToPx(4);
                textViewCreateTextView4.setLayoutParams(layoutParams5);
                linearLayout4.addView(textViewCreateTextView4);
                TextView textViewCreateTextView5 = createTextView(false, 12, -5103070);
                LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(-2, -2);
                layoutParams6.topMargin = banquetMainActivity.dpToPx(3);
                textViewCreateTextView5.setLayoutParams(layoutParams6);
                linearLayout4.addView(textViewCreateTextView5);
                LinearLayout linearLayout6 = new LinearLayout(banquetMainActivity);
                linearLayout6.setOrientation(0);
                // Gravity 16 is CENTER_VERTICAL, which lines up the phone text and the call button
                // on one line.
                linearLayout6.setGravity(16);
                LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(-1, -2);
                layoutParams7.topMargin = banquetMainActivity.dpToPx(6);
                linearLayout6.setLayoutParams(layoutParams7);
                TextView textViewCreateTextView6 = createTextView(false, 12, -10066330);
                textViewCreateTextView6.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
                TextView textViewCreateTextView7 = createTextView(false, 12, -1);
                textViewCreateTextView7.setBackgroundColor(-5103070);
                int iDpToPx2 = banquetMainActivity.dpToPx(10);
                textViewCreateTextView7.setPadding(iDpToPx2, banquetMainActivity.dpToPx(4), iDpToPx2, banquetMainActivity.dpToPx(4));
                // The call button's label is set once here, because bind only sets its click
                // listener.
                textViewCreateTextView7.setText("📞 拨打");
                linearLayout6.addView(textViewCreateTextView6);
                linearLayout6.addView(textViewCreateTextView7);
                linearLayout4.addView(linearLayout6);
                // All seven text views are stored on the holder, and bind branch 2 writes each of
                // them.
                BanquetBookingHolder banquetBookingHolder = new BanquetBookingHolder(linearLayout4);
                banquetBookingHolder.titleView = textViewCreateTextView;
                banquetBookingHolder.statusView = textViewCreateTextView2;
                banquetBookingHolder.dateView = textViewCreateTextView3;
                banquetBookingHolder.detailView = textViewCreateTextView4;
                banquetBookingHolder.remarkView = textViewCreateTextView5;
                banquetBookingHolder.phoneView = textViewCreateTextView6;
                banquetBookingHolder.callButton = textViewCreateTextView7;
                return banquetBookingHolder;
            case 3:
                // Inflating with the parent and attachToRoot false applies the layout root's own
                // parameters and leaves attaching the view to RecyclerView.
                View viewInflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_banquet_shop, viewGroup, false);
                ItemViewHolder itemViewHolder = new ItemViewHolder(viewInflate);
                itemViewHolder.titleView = (TextView) viewInflate.findViewById(R.id.tv_shop_name);
                itemViewHolder.subtitleView = (TextView) viewInflate.findViewById(R.id.tv_shop_address);
                itemViewHolder.priceView = (TextView) viewInflate.findViewById(R.id.tv_shop_info);
                itemViewHolder.statusView = (TextView) viewInflate.findViewById(R.id.tv_shop_phone);
                itemViewHolder.imageView = (ImageView) viewInflate.findViewById(R.id.iv_shop_avatar);
                return itemViewHolder;
            case 4:
                // The inflater comes from the ShopCommentActivity held in data for this kind, not
                // from the parent's context.
                View viewInflate2 = LayoutInflater.from((ShopCommentActivity) this.data).inflate(R.layout.item_comment, viewGroup, false);
                ShopCommentHolder shopCommentHolder = new ShopCommentHolder(viewInflate2);
                ImageView imageView3 = (ImageView) viewInflate2.findViewById(R.id.iv_user_avatar);
                shopCommentHolder.userNameView = (TextView) viewInflate2.findViewById(R.id.tv_user_name);
                // The five star views are stored one by one, and bind gathers them into an array
                // in this same order, from star1 to star5.
                shopCommentHolder.star1 = (ImageView) viewInflate2.findViewById(R.id.iv_star1);
                shopCommentHolder.star2 = (ImageView) viewInflate2.findViewById(R.id.iv_star2);
                shopCommentHolder.star3 = (ImageView) viewInflate2.findViewById(R.id.iv_star3);
                shopCommentHolder.star4 = (ImageView) viewInflate2.findViewById(R.id.iv_star4);
                shopCommentHolder.star5 = (ImageView) viewInflate2.findViewById(R.id.iv_star5);
                shopCommentHolder.timeView = (TextView) viewInflate2.findViewById(R.id.tv_comment_time);
                shopCommentHolder.contentView = (TextView) viewInflate2.findViewById(R.id.tv_comment_content);
                shopCommentHolder.imagesLayout = (LinearLayout) viewInflate2.findViewById(R.id.layout_comment_images);
                shopCommentHolder.replyLayout = (LinearLayout) viewInflate2.findViewById(R.id.layout_shop_reply);
                shopCommentHolder.replyView = (TextView) viewInflate2.findViewById(R.id.tv_shop_reply);
                return shopCommentHolder;
            case 5:
                // Looks up the six views that bind branch 5 fills; findViewById returns null for
                // an id that is not in the inflated layout.
                View viewInflate3 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_hot_food_page, viewGroup, false);
                HotFoodHolder hotFoodHolder = new HotFoodHolder(viewInflate3);
                hotFoodHolder.imageView = (ImageView) viewInflate3.findViewById(R.id.iv_food_img);
                hotFoodHolder.nameView = (TextView) viewInflate3.findViewById(R.id.tv_food_name);
                hotFoodHolder.priceView = (TextView) viewInflate3.findViewById(R.id.tv_food_price);
                hotFoodHolder.shopAvatarView = (ImageView) viewInflate3.findViewById(R.id.iv_shop_avatar);
                hotFoodHolder.shopNameView = (TextView) viewInflate3.findViewById(R.id.tv_shop_name);
                hotFoodHolder.salesView = (TextView) viewInflate3.findViewById(R.id.tv_sales);
                return hotFoodHolder;
            case 6:
                HousekeepingMainActivity housekeepingMainActivity = (HousekeepingMainActivity) this.context;
                // The chip is a single TextView with 12dp side and 7dp vertical padding, centered
                // text (gravity 17 is CENTER) and 6dp side margins, wrapping its content in both
                // directions.
                TextView textView5 = new TextView(housekeepingMainActivity);
                int iDpToPx3 = HousekeepingMainActivity.dpToPx(housekeepingMainActivity, 12);
                textView5.setPadding(iDpToPx3, HousekeepingMainActivity.dpToPx(housekeepingMainActivity, 7), iDpToPx3, HousekeepingMainActivity.dpToPx(housekeepingMainActivity, 7));
                textView5.setTextSize(13.0f);
                textView5.setGravity(17);
                ViewGroup.MarginLayoutParams marginLayoutParams2 = new RecyclerView.LayoutParams(-2, -2);
                marginLayoutParams2.setMargins(HousekeepingMainActivity.dpToPx(housekeepingMainActivity, 6), 0, HousekeepingMainActivity.dpToPx(housekeepingMainActivity, 6), 0);
                textView5.setLayoutParams(marginLayoutParams2);
                // ViewAnchor only wraps the TextView, and bind reaches the TextView through
                // itemView.
                return new ViewAnchor(textView5);
            default:
                View viewInflate4 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_shop_showcase, viewGroup, false);
                ShopShowcaseHolder shopShowcaseHolder = new ShopShowcaseHolder(viewInflate4);
                // Both arrays hold four entries, matching the four-slot loop in onBindViewHolder().
                ImageView[] imageViewArr = new ImageView[4];
                shopShowcaseHolder.goodsImages = imageViewArr;
                TextView[] textViewArr = new TextView[4];
                shopShowcaseHolder.goodsPrices = textViewArr;
                // The avatar and name views come from item_shop_showcase together with the four
                // image and price pairs filled below.
                shopShowcaseHolder.avatarView = (ImageView) viewInflate4.findViewById(R.id.iv_shop_avatar);
                shopShowcaseHolder.nameView = (TextView) viewInflate4.findViewById(R.id.tv_shop_name);
                imageViewArr[0] = (ImageView) viewInflate4.findViewById(R.id.iv_goods_1);
                imageViewArr[1] = (ImageView) viewInflate4.findViewById(R.id.iv_goods_2);
                imageViewArr[2] = (ImageView) viewInflate4.findViewById(R.id.iv_goods_3);
                imageViewArr[3] = (ImageView) viewInflate4.findViewById(R.id.iv_goods_4);
                textViewArr[0] = (TextView) viewInflate4.findViewById(R.id.tv_goods_price_1);
                textViewArr[1] = (TextView) viewInflate4.findViewById(R.id.tv_goods_price_2);
                textViewArr[2] = (TextView) viewInflate4.findViewById(R.id.tv_goods_price_3);
                textViewArr[3] = (TextView) viewInflate4.findViewById(R.id.tv_goods_price_4);
                return shopShowcaseHolder;
        }
    }

    /**
     * Creates a plain TextView for the type 2 card with size i in sp, color i2 and, when z is
     * true, synthetic bold through the paint; context must be a BanquetMainActivity.
     */
    public TextView createTextView(boolean z, int i, int i2) {
        TextView textView = new TextView((BanquetMainActivity) this.context);
        textView.setTextSize(i);
        textView.setTextColor(i2);
        if (z) {
            textView.getPaint().setFakeBoldText(true);
        }
        return textView;
    }

    public void setData(List list) {
        // Replaces the contents of the existing data list in place, keeping the same list object,
        // so data must be an ArrayList; a null argument leaves it empty.
        ArrayList arrayList = (ArrayList) this.data;
        arrayList.clear();
        if (list != null) {
            arrayList.addAll(list);
        }
        // notifyDataSetChanged rebinds every visible row, because no finer change is worked out.
        notifyDataSetChanged();
    }

    // For the comment type the activity sits in "data" and the comment list in "context"
    public MultiTypeAdapter(ShopCommentActivity shopCommentActivity, ArrayList arrayList) {
        // The kind is fixed at 4 whatever the arguments are, matching the swapped storage that the
        // type 4 branches read.
        this.viewType = 4;
        this.data = shopCommentActivity;
        this.context = arrayList;
    }

    /**
     * Sets only the kind and leaves data and context null; getItemCount then reports zero rows for
     * types 0, 2 and 3 and one placeholder row for type 1.
     */
    public MultiTypeAdapter(int i) {
        this.viewType = i;
    }

    public MultiTypeAdapter() {
        // The default kind (7) starts with an empty ArrayList, so getItemCount starts at zero and
        // setData can fill the list in place.
        this.viewType = 7;
        this.data = new ArrayList();
    }
}
