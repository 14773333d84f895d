/*
 * Shows the locally stored cart as a flat list in which each shop's header row is followed by that
 * shop's dishes. load rebuilds the rows from DataManager.getCartList, grouping them by shop id in
 * first-seen order. The checkboxes write selection straight into the shared DishBean objects.
 * changed then persists the cart, rebinds every row and asks ShopCartActivity to recompute its
 * total. changed does not rebuild the rows, so load has to run again whenever dishes are added or
 * removed.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormedor.xinfenuser.R;
import com.bumptech.glide.Glide;
import com.tormedor.xinfenuser.activity.ShopCartActivity;
import com.tormedor.xinfenuser.bean.CartItemBean;
import com.tormedor.xinfenuser.bean.DishBean;
import com.tormedor.xinfenuser.utils.DataManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class CartAdapter extends BaseAdapter2 {
    /**
     * Supplies the context for inflating and image loading, and receives updateTotal after each
     * selection change.
     */
    public final ShopCartActivity activity;
    public boolean selectAll = false;
    /** 商家头（type 1）与商品行，按商家分组 */
    public final ArrayList<CartItemBean> items = new ArrayList<>();

    public CartAdapter(ShopCartActivity shopCartActivity) {
        this.activity = shopCartActivity;
    }

    /**
     * Header rows use view type 1 and dish rows use 0; onCreateViewHolder relies on the same
     * values.
     */
    @Override
    public final int getItemViewType(int i) {
        return items.get(i).getType() == CartItemBean.TYPE_SHOP_HEADER ? 1 : 0;
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder baseViewHolder, int i) {
        CartItemBean item = items.get(i);
        View row = baseViewHolder.itemView;
        if (item.getType() == CartItemBean.TYPE_SHOP_HEADER) {
            ((TextView) row.findViewById(R.id.tv_shop_name)).setText(item.getShopName());
            CheckBox shopBox = row.findViewById(R.id.cb_shop);
            // The shop box shows checked only when every cart dish with this shop id is selected;
            // a null shop id is compared as an empty string to match the key used by load.
            boolean all = true;
            for (DishBean d : DataManager.getCartList()) {
                if (item.getShopId().equals(d.getShopId() != null ? d.getShopId() : "") && !d.isSelected()) all = false;
            }
            shopBox.setChecked(all);
            // 勾选商家即勾选其全部商品
            shopBox.setOnClickListener(v -> {
                for (DishBean d : DataManager.getCartList()) {
                    if (item.getShopId().equals(d.getShopId() != null ? d.getShopId() : "")) d.setSelected(shopBox.isChecked());
                }
                // The rebind triggered by changed makes the dish boxes and this header box show
                // the new state.
                changed();
            });
            return;
        }
        DishBean dish = item.getDish();
        CheckBox goodsBox = row.findViewById(R.id.cb_goods);
        goodsBox.setChecked(dish.isSelected());
        // A fresh listener is set on every bind, so a recycled view acts on the dish it now shows,
        // not the previous one.
        goodsBox.setOnClickListener(v -> {
            dish.setSelected(goodsBox.isChecked());
            changed();
        });
        ((TextView) row.findViewById(R.id.tv_goods_name)).setText(dish.getDishName());
        ((TextView) row.findViewById(R.id.tv_spec)).setText(dish.getDesc() == null ? "" : dish.getDesc());
        ((TextView) row.findViewById(R.id.tv_price)).setText(String.format(Locale.getDefault(), "¥%.2f", dish.getPrice()));
        // The original-price view is always hidden for cart rows.
        row.findViewById(R.id.tv_origin_price).setVisibility(View.GONE);
        ((TextView) row.findViewById(R.id.tv_num)).setText("x" + dish.getCount());
        // Uses the default shop image both while loading and when the URL fails.
        Glide.with(activity).load(dish.getDishImgUrl()).placeholder(R.mipmap.default_shop).error(R.mipmap.default_shop)
                .into((ImageView) row.findViewById(R.id.iv_goods));
    }

    /** 读取本地购物车，按商家分组成行 */
    public final void load() {
        items.clear();
        // LinkedHashMap keeps shops in first-seen order: a cart A1, B1, A2 becomes rows A-header,
        // A1, A2, B-header, B1.
        Map<String, List<DishBean>> byShop = new LinkedHashMap<>();
        for (DishBean d : DataManager.getCartList()) {
            String key = d.getShopId() != null ? d.getShopId() : "";
            if (!byShop.containsKey(key)) byShop.put(key, new ArrayList<>());
            byShop.get(key).add(d);
        }
        for (Map.Entry<String, List<DishBean>> e : byShop.entrySet()) {
            // The header name comes from the first dish in the group, with a fixed label when that
            // name is null; every group holds at least one dish, so get(0) always finds an
            // element.
            String name = e.getValue().get(0).getShopName();
            items.add(new CartItemBean(e.getKey(), name != null ? name : "商家"));
            for (DishBean d : e.getValue()) items.add(new CartItemBean(d));
        }
        notifyDataSetChanged();
    }

    /** 保存勾选并刷新列表与合计 */
    public final void changed() {
        // Saving comes first, so the stored cart holds the new selection before the list and the
        // total are refreshed.
        DataManager.saveCartList();
        notifyDataSetChanged();
        activity.updateTotal();
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        BaseViewHolder holder;
        ShopCartActivity shopCartActivity = this.activity;
        // Type 1 inflates the shop header layout and any other type inflates the dish layout.
        if (i == 1) {
            View inflate = LayoutInflater.from(shopCartActivity).inflate(R.layout.item_cart_shop_header, viewGroup, false);
            holder = new CartViewHolder(inflate);
            CheckBox checkBox = (CheckBox) inflate.findViewById(R.id.cb_shop);
            TextView textView = (TextView) inflate.findViewById(R.id.tv_shop_name);
        } else {
            View inflate2 = LayoutInflater.from(shopCartActivity).inflate(R.layout.item_cart_goods, viewGroup, false);
            holder = new CartViewHolder(inflate2);
            CheckBox checkBox2 = (CheckBox) inflate2.findViewById(R.id.cb_goods);
            ImageView imageView = (ImageView) inflate2.findViewById(R.id.iv_goods);
            TextView textView2 = (TextView) inflate2.findViewById(R.id.tv_goods_name);
            TextView textView3 = (TextView) inflate2.findViewById(R.id.tv_spec);
            TextView textView4 = (TextView) inflate2.findViewById(R.id.tv_price);
            TextView textView5 = (TextView) inflate2.findViewById(R.id.tv_origin_price);
            TextView textView6 = (TextView) inflate2.findViewById(R.id.tv_num);
        }
        return holder;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}
