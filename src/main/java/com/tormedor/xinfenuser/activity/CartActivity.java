/*
 * Shows the cart as one flat list in which a header row for each shop is followed by that shop's
 * dish rows. A bottom bar shows the total of the selected items plus a flat delivery fee for each
 * shop. reloadCart rebuilds the shared items list from DataManager's cart and notifies the
 * adapter. updateTotals reads the cart again on its own and writes the two text views. Both run in
 * onCreate and again in every onResume, so changes made on other screens appear when the user
 * returns.
 */
package com.tormedor.xinfenuser.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormedor.xinfenuser.R;
import com.tormedor.xinfenuser.bean.CartItemBean;
import com.tormedor.xinfenuser.bean.DishBean;
import com.tormedor.xinfenuser.utils.DataManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.CancelOrderCallback;
import unnamed.CartCheckoutListener;
import unnamed.CartHolder;
import unnamed.DispatchRunnable;

public class CartActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    public CartHolder cartAdapter;
    public ArrayList items;
    public TextView totalText;
    public TextView payButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        applyTopInsets(R.id.layout_title_bar);
        applyBottomInsets(R.id.layout_bottom_settle);

        ImageView backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(new CartCheckoutListener(this, 0));
        RecyclerView cartView = (RecyclerView) findViewById(R.id.rv_cart);
        totalText = (TextView) findViewById(R.id.tv_cart_total);
        payButton = (TextView) findViewById(R.id.tv_cart_pay);

        items = new ArrayList();
        // items is created once here and is only cleared and refilled later, so the list passed to
        // the adapter stays the same object.
        cartView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        cartAdapter = new CartHolder(this, items, new DispatchRunnable(3, this));
        cartAdapter.callback = new CancelOrderCallback(this, 14, cartView);
        cartView.setAdapter(cartAdapter);

        // This runs after setAdapter, so the notifyDataSetChanged call inside reloadCart reaches
        // the adapter.
        reloadCart();
        updateTotals();

        payButton.setOnClickListener(new CartCheckoutListener(this, 1));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // On first start both onCreate and onResume run, so the list and the totals are built
        // twice.
        reloadCart();
        updateTotals();
    }

    public final void reloadCart() {
        items.clear();
        List list = DataManager.getCartList();
        // LinkedHashMap keeps the shops in the order their first dish appears in the cart, and
        // that order fixes the order of the shop sections.
        LinkedHashMap shopMap = new LinkedHashMap();
        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            DishBean dish = (DishBean) iterator.next();
            String shopId = dish.getShopId();
            dish.getShopName();
            // Dishes with a null or empty shop id all fall into one "default" group, and that key
            // also becomes the header's shop id.
            String key = shopId != null && !shopId.isEmpty() ? shopId : "default";
            if (!shopMap.containsKey(key)) {
                shopMap.put(key, new ArrayList());
            }
            ((List) shopMap.get(key)).add(dish);
        }
        for (Iterator iterator = shopMap.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String shopId = (String) entry.getKey();
            List dishes = (List) entry.getValue();
            String shopName = "";
            // The header name comes from the group's first dish, and a null or empty name becomes
            // the placeholder "商家".
            if (dishes != null && !dishes.isEmpty() && ((DishBean) dishes.get(0)).getShopName() != null) {
                shopName = ((DishBean) dishes.get(0)).getShopName();
            }
            String getter = shopName != null && !shopName.isEmpty() ? shopName : "商家";
            items.add(new CartItemBean(shopId, getter));
            // Each shop adds one header item and then one item per dish. For example, the cart
            // [A@s1, B@s2, C@s1] becomes [s1 header, A, C, s2 header, B].
            for (Iterator dishIterator = dishes.iterator(); dishIterator.hasNext(); items.add(new CartItemBean((DishBean) dishIterator.next()))) {
            }
        }
        if (cartAdapter != null) {
            cartAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only dishes where isSelected is true count toward the price, and the fee is 3.0 for each
     * distinct shop among them. For example, a selected dish at 10.00×2 from shop s1 and one at
     * 5.00×1 with no shop id give a total of 25.00, two shops, a fee of 6.00 and a pay label of
     * ¥31.00.
     */
    public final void updateTotals() {
        float total = 0;
        LinkedHashMap map = new LinkedHashMap();
        Map map2 = new LinkedHashMap();
        for (Iterator iterator = DataManager.getCartList().iterator(); iterator.hasNext(); ) {
            DishBean dish = (DishBean) iterator.next();
            if (dish.isSelected()) {
                total += dish.getPrice() * dish.getCount();
                String shopId = dish.getShopId();
                String key = shopId != null && !shopId.isEmpty() ? shopId : "default";
                float shopTotal = (Float) map.getOrDefault(key, (float) 0);
                map.put(key, shopTotal + dish.getPrice() * dish.getCount());
                map2.put(key, true);
            }
        }
        // map2 works as a set: each key maps to true, so its size is the number of distinct shops
        // with a selected dish. With nothing selected it is 0, so the fee is 0 as well.
        int shopCount = map2.size();
        float deliveryFee = shopCount * 3.0F;
        float totalWithDelivery = total + deliveryFee;
        TextView textView = totalText;
        // With more than one shop the summary also shows the shop count. The pay label is the same
        // in both branches.
        if (shopCount > 1) {
            textView.setText(String.format(Locale.getDefault(), "商品合计：¥%.2f + 配送费¥%.2f（%d个商家）", total, deliveryFee, shopCount));
            payButton.setText(String.format("去结算 ¥%.2f", totalWithDelivery));
        } else {
            textView.setText(String.format(Locale.getDefault(), "商品合计：¥%.2f + 配送费¥%.2f", total, deliveryFee));
            payButton.setText(String.format("去结算 ¥%.2f", totalWithDelivery));
        }
    }
}
