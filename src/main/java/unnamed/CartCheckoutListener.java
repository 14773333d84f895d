/*
 * Handles clicks on the cart screen: action 0 closes the screen, and any other action runs
 * checkout. Checkout needs a non-empty cart and a logged-in user. It copies the selected dishes
 * out of DataManager's cart list and requires them to come from one shop. It then opens
 * OrderConfirmActivity with the copies and that shop's id and name.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.tormedor.xinfenuser.activity.CartActivity;
import com.tormedor.xinfenuser.activity.LoginActivity;
import com.tormedor.xinfenuser.activity.OrderConfirmActivity;
import com.tormedor.xinfenuser.bean.DishBean;
import com.tormedor.xinfenuser.utils.DataManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CartCheckoutListener implements View.OnClickListener {

    /**
     * 0 means close the cart screen; any other value means checkout.
     */
    public final int action;

    public final CartActivity activity;

    public CartCheckoutListener(CartActivity activity, int kind) {
        this.action = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        CartActivity activity = (this.activity);


        switch (this.action) {
            case 0:
                activity.finish();
                return;

            default:
                if (DataManager.getCartList().isEmpty()) {
                    Toast.makeText(activity, "购物车是空的", Toast.LENGTH_SHORT).show();
                    return;
                }
                // When ObjectUtils.isLoggedIn() is false, checkout stops and the user is sent to LoginActivity
                // instead.
                if (!ObjectUtils.isLoggedIn()) {
                    Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show();
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                } else {
                    if (DataManager.getCartList().isEmpty()) {
                        Toast.makeText(activity, "购物车是空的", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // Each selected dish is copied with seven fields, so the order screen gets
                    // separate objects rather than the cart's own entries; the selection flag
                    // itself is not copied.
                    ArrayList<DishBean> selected = new ArrayList<>();
                    Iterator<DishBean> iterator = ((List<DishBean>) DataManager.getCartList()).iterator();
                    while (iterator.hasNext()) {
                        DishBean dish = iterator.next();
                        if (dish.isSelected()) {
                            DishBean copy = new DishBean();
                            copy.setDishId(dish.getDishId());
                            copy.setDishName(dish.getDishName());
                            copy.setPrice(dish.getPrice());
                            copy.setCount(dish.getCount());
                            copy.setDishImgUrl(dish.getDishImgUrl());
                            copy.setShopId(dish.getShopId());
                            copy.setShopName(dish.getShopName());
                            selected.add(copy);
                        }
                    }
                    // If the cart has dishes but none are selected, the user is prompted to select
                    // some and nothing is opened.
                    if (selected.isEmpty()) {
                        Toast.makeText(activity, "请选择要结算的商品", Toast.LENGTH_SHORT).show();
                    } else {
                        // The first non-empty shop id becomes the order's shop, and dishes with a
                        // null or empty shop id are skipped by this check. If no selected dish has
                        // a shop id, both shop extras are sent as null.
                        String firstShopId = null;
                        String firstShopName = null;
                        Iterator<DishBean> shopIterator = selected.iterator();
                        while (true) {
                            if (!shopIterator.hasNext()) {
                                // Reached only after every selected dish passed the shop check;
                                // for example, shop ids A, empty, A give an order for shop A.
                                Intent intent = new Intent(activity, OrderConfirmActivity.class);
                                intent.putParcelableArrayListExtra("dish_list", selected);
                                intent.putExtra("from_cart", true);
                                intent.putExtra("shop_id", firstShopId);
                                intent.putExtra("shop_name", firstShopName);
                                activity.startActivity(intent);
                                break;
                            }
                            DishBean item = shopIterator.next();
                            String shopId = item.getShopId();
                            String shopName = item.getShopName();
                            if (shopId != null && !shopId.isEmpty()) {
                                if (firstShopId == null) {
                                    firstShopId = shopId;
                                    firstShopName = shopName;
                                } else if (!shopId.equals(firstShopId)) {
                                    Toast.makeText(activity, "只能选择同一个商家的商品一起结算", Toast.LENGTH_SHORT).show();
                                    break;
                                }
                            }
                        }
                    }
                }
                return;
        }
    }
}
