/*
 * Binds shop records to large card views in a list. onCreateViewHolder inflates item_shop_big_card
 * and stores its child views on a ShopCardViewHolder, and onBindViewHolder fills in the name,
 * score and monthly sales, four product thumbnails, start price, delivery fee, distance and
 * delivery time. The adapter keeps its own shop list, which the constructor fills and updateShops
 * replaces before refreshing every row. Thumbnail clicks go to a ClickActionListener with code 5,
 * and whole-card clicks go to a ClickDispatcher; both receive the bound shop.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.tormedor.xinfenuser.R;
import com.tormedor.xinfenuser.activity.BaseActivity;
import com.tormedor.xinfenuser.bean.ShopBean;
import com.tormedor.xinfenuser.bean.ShopHotGoodsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商铺大卡片列表 Adapter
 */
public final class ShopCardAdapter extends BaseAdapter2 {

    public final BaseActivity activity;
    /**
     * The adapter's own list: the constructor copies the entries in, so later changes to the
     * caller's list show up only after updateShops.
     */
    public final ArrayList<ShopBean> shops;
    public ClickHandler itemClickListener;
    public long lastClickTime = 0;

    public ShopCardAdapter(BaseActivity activity, ArrayList<ShopBean> shops) {
        this.activity = activity;
        this.shops = new ArrayList<>();
        // A null or empty input leaves the adapter with zero rows.
        if (shops != null && !shops.isEmpty()) {
            this.shops.addAll(shops);
        }
    }

    @Override
    public final int getItemCount() {
        return shops.size();
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int i) {
        final ShopCardViewHolder vh = (ShopCardViewHolder) holder;
        final ShopBean shop = i >= 0 && i < shops.size() ? shops.get(i) : null;
        // An out-of-range position returns before any view is touched, so the holder keeps
        // whatever it showed before.
        if (shop == null) return;

        // 商铺名
        String shopName = shop.getShopName();
        vh.tvShopName.setText(shopName != null ? shopName : "");

        // 评分 + 月售
        float score = shop.getScore();
        int monthSale = shop.getMonthSale();
        // Example: score 4.5 and sales 200 give "4.5分 月售200+"; a part whose value is zero or less
        // is dropped, and if both are, the text is empty.
        String scoreText = (score > 0 ? score + "分 " : "") + (monthSale > 0 ? "月售" + monthSale + "+" : "");
        vh.tvShopScore.setText(scoreText);

        // 4个热销商品图片（支持 imgRes 和 goodsImg）
        List<ShopHotGoodsBean> goodsList = shop.getGoodsList();
        String shopAvatarUrl = MultiTypeAdapter.toAbsoluteUrl(shop.getShopAvatar());
        // A blank avatar URL turns off the avatar fallback, so thumbnails without their own image
        // go straight to the default picture.
        boolean hasAvatarUrl = !shopAvatarUrl.trim().isEmpty();
        ImageView[] ivGoods = {vh.ivGoods1, vh.ivGoods2, vh.ivGoods3, vh.ivGoods4};
        // All four image views are always processed, even when the shop has fewer goods, so each
        // one ends with an image, is visible and is clickable.
        for (int k = 0; k < ivGoods.length; k++) {
            ImageView iv = ivGoods[k];
            BaseActivity ctx = activity;
            boolean loaded = false;
            if (goodsList != null && k < goodsList.size()) {
                ShopHotGoodsBean goods = goodsList.get(k);
                // 优先使用 imgRes（本地资源）
                if (goods.getImgRes() != null && goods.getImgRes() != 0) {
                    com.bumptech.glide.Glide.with(ctx)
                            .load(goods.getImgRes())
                            .transform(new CenterCrop())
                            .placeholder(R.mipmap.default_shop)
                            .error(R.mipmap.default_shop)
                            .into(iv);
                    loaded = true;
                }
                // 使用 goodsImg（网络图片）
                else if (goods.getGoodsImg() != null && !goods.getGoodsImg().trim().isEmpty()) {
                    com.bumptech.glide.Glide.with(ctx)
                            .load(goods.getGoodsImg())
                            .transform(new CenterCrop())
                            .placeholder(R.mipmap.default_shop)
                            .error(R.mipmap.default_shop)
                            .into(iv);
                    loaded = true;
                }
            }
            // 网络图缺失时回退到商铺头像
            if (!loaded && hasAvatarUrl) {
                com.bumptech.glide.Glide.with(ctx)
                        .load(shopAvatarUrl)
                        .transform(new CenterCrop())
                        .placeholder(R.mipmap.default_shop)
                        .error(R.mipmap.default_shop)
                        .into(iv);
                loaded = true;
            }
            // 最终兜底
            if (!loaded) {
                // Clearing cancels any earlier Glide request on this recycled view, so a late load
                // cannot replace the default picture.
                com.bumptech.glide.Glide.with(ctx).clear(iv);
                iv.setImageResource(R.mipmap.default_shop);
            }
            iv.setVisibility(View.VISIBLE);
            iv.setOnClickListener(new ClickActionListener(this, 5, shop));
        }

        // 起送价
        int startPrice = shop.getStartPrice();
        vh.tvStartPrice.setText("起送 \u00A5" + startPrice);

        // 配送费
        float deliveryFee = shop.getDeliveryFee();
        // Only a fee of exactly 0 shows the free-delivery text; for example, 3.5 shows "配送 ¥3.5".
        vh.tvDeliveryFee.setText(deliveryFee == 0 ? "免配送费" : "配送 \u00A5" + deliveryFee);

        // 距离
        float distance = shop.getDistance();
        if (distance <= 0) {
            // A distance that is zero or less is computed from the shop's latitude and longitude,
            // and if the result is still zero or less, the distance view is hidden.
            distance = LocationUtils.distanceKm(shop.getLatitude(), shop.getLongitude());
        }
        String distanceText = "";
        if (distance > 0) {
            distanceText = LocationUtils.formatDistance(distance);
        }
        vh.tvDistance.setText(distanceText);
        vh.tvDistance.setVisibility(distance > 0 ? View.VISIBLE : View.GONE);

        // 配送时间
        String sendTime = shop.getSendTime();
        vh.tvDeliveryTime.setText(sendTime != null ? sendTime : "");

        // 点击整张卡片
        vh.itemView.setOnClickListener(new ClickDispatcher(this, shop));
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated with the parent for layout params but is not attached, because the
        // list attaches it itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_shop_big_card, viewGroup, false);
        ShopCardViewHolder holder = new ShopCardViewHolder(view);
        holder.tvShopName = view.findViewById(R.id.tv_shop_name);
        holder.tvShopScore = view.findViewById(R.id.tv_shop_score);
        holder.ivGoods1 = view.findViewById(R.id.iv_goods1);
        holder.ivGoods2 = view.findViewById(R.id.iv_goods2);
        holder.ivGoods3 = view.findViewById(R.id.iv_goods3);
        holder.ivGoods4 = view.findViewById(R.id.iv_goods4);
        holder.tvStartPrice = view.findViewById(R.id.tv_start_price);
        holder.tvDeliveryFee = view.findViewById(R.id.tv_delivery_fee);
        holder.tvDistance = view.findViewById(R.id.tv_distance);
        holder.tvDeliveryTime = view.findViewById(R.id.tv_delivery_time);
        return holder;
    }

    /**
     * newShops must not be null because isEmpty is called on it; notifyDataSetChanged then rebinds
     * every visible row.
     */
    public final void updateShops(List<ShopBean> newShops) {
        shops.clear();
        if (!newShops.isEmpty()) {
            shops.addAll(newShops);
        }
        notifyDataSetChanged();
    }
}
