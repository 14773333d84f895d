/*
 * Handles the shop screen's clicks in one listener class, where the action code fixed at
 * construction chooses the branch. Code 0 closes the screen and 1 toggles the shop as a favorite.
 * Code 2 adds counted goods to the cart. Code 3 builds a dish list from counted goods and opens
 * order confirmation, and any other code opens the cart. Each branch reads and changes state held
 * on the ShopActivity. Favorites are kept in DataManager and persisted through SharedPrefs as
 * JSON.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tormedor.xinfenuser.activity.CartActivity;
import com.tormedor.xinfenuser.activity.LoginActivity;
import com.tormedor.xinfenuser.activity.OrderConfirmActivity;
import com.tormedor.xinfenuser.activity.ShopActivity;
import com.tormedor.xinfenuser.bean.DishBean;
import com.tormedor.xinfenuser.bean.ShopBean;
import com.tormedor.xinfenuser.bean.ShopHotGoodsBean;
import com.tormedor.xinfenuser.utils.DataManager;
import com.tormedor.xinfenuser.utils.SharedPrefs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ShopClickListener implements View.OnClickListener {
    public final int action;
    public final ShopActivity activity;

    public ShopClickListener(ShopActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                // 关闭页面
                activity.finish();
                break;
            case 1:
                // 收藏/取消收藏逻辑
                ShopBean shop = activity.shopBean;
                // Without a loaded shop there is nothing to toggle, so no state changes and no
                // toast is shown.
                if (shop == null) {
                    return;
                }

                // Stays false on the removal path, so the toast reports which way this click
                // toggled.
                boolean isCollected = false;
                if (DataManager.isFavoriteShop(shop.getShopId())) {
                    // 取消收藏
                    long shopId = shop.getShopId();
                    // Removes only the first entry whose id matches, and breaks right after the
                    // removal, so the loop never walks the shifted indices.
                    for (int i = 0; i < DataManager.getFavoriteList().size(); i++) {
                        if (DataManager.getFavoriteList().get(i).getShopId() == shopId) {
                            DataManager.getFavoriteList().remove(i);
                            // After each change the whole list is serialized to JSON under
                            // favorite_shops, but only when DataManager's backing field is
                            // non-null.
                            if (DataManager.favoriteList != null) {
                                SharedPrefs.putString2("favorite_shops", new Gson().toJson(DataManager.favoriteList));
                            }
                            break;
                        }
                    }
                } else {
                    // 收藏
                    if (!DataManager.isFavoriteShop(shop.getShopId())) {
                        // Inserting at index 0 keeps the most recently favorited shop at the head
                        // of the stored list.
                        DataManager.getFavoriteList().add(0, shop);
                        if (DataManager.favoriteList != null) {
                            SharedPrefs.putString2("favorite_shops", new Gson().toJson(DataManager.favoriteList));
                        }
                    }
                    isCollected = true;
                }

                // The star is set from DataManager's list after the change, not from isCollected.
                if (activity.ivFavorite != null && activity.shopBean != null) {
                    // 更新收藏星标状态
                    boolean favorite = DataManager.isFavoriteShop(activity.shopBean.getShopId());
                    activity.ivFavorite.setImageResource(favorite ? android.R.drawable.star_big_on : android.R.drawable.star_big_off);
                }
                Toast.makeText(activity, isCollected ? "已收藏" : "已取消收藏", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                // 加入购物车
                // With nothing counted, nothing is added and no toast appears.
                if (activity.getTotalCount() > 0) {
                    activity.addGoodsToCart();
                    Toast.makeText(activity, "已加入购物车", Toast.LENGTH_SHORT).show();
                }
                break;
            case 3:
                // 去结算逻辑
                int SHARE_REQUEST_CODE = ShopActivity.START_INDEX;
                // With no goods counted, checkout does nothing at all: no toast and no new screen.
                if (activity.getTotalCount() > 0) {
                    // Checkout needs a logged-in user; otherwise a toast shows, the login screen
                    // opens, and no order screen is started.
                    if (!ObjectUtils.isLoggedIn()) {
                        Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show();
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                        return;
                    }

                    ArrayList dishList = new ArrayList();
                    List shopGoodsList = activity.shopBean.getGoodsList();

                    if (shopGoodsList != null) {
                        Iterator its = shopGoodsList.iterator();

                        while (its.hasNext()) {
                            ShopHotGoodsBean e = (ShopHotGoodsBean) its.next();
                            // A goods entry without an id is looked up under -1, so it only counts
                            // if the map holds that key.
                            long goodsId2 = e.getGoodsId() != null ? e.getGoodsId() : -1L;
                            // Example: goodsCountMap {5=2} with goods ids 5 and 7 yields one dish
                            // for id 5 with count 2, while id 7 gets the default 0 and is skipped.
                            int count = activity.goodsCountMap.getOrDefault(goodsId2, 0);

                            if (count > 0) {
                                DishBean dish = new DishBean();
                                dish.setDishName(e.getGoodsName());
                                dish.setPrice(e.getPrice());
                                dish.setCount(count);
                                dish.setDishImgUrl("");
                                dish.setDishId(String.valueOf(goodsId2));

                                if (activity.shopBean != null) {
                                    dish.setShopId(String.valueOf(activity.shopBean.getShopId()));
                                    dish.setShopName(activity.shopBean.getShopName());
                                }

                                dishList.add(dish);
                            }
                        }
                    }

                    // Passes the shop, the built dish list and from_cart set to false; the dish
                    // list is empty if the shop has no goods list or no entry has a positive
                    // count.
                    Intent intent = new Intent(activity, OrderConfirmActivity.class);
                    intent.putExtra("shop_data", activity.shopBean);
                    intent.putParcelableArrayListExtra("dish_list", dishList);
                    intent.putExtra("from_cart", false);
                    activity.startActivity(intent);
                }
                break;
            default:
                // 查看购物车
                if (activity.getTotalCount() <= 0) {
                    Toast.makeText(activity, "购物车是空的", Toast.LENGTH_SHORT).show();
                } else {
                    // Current counts are pushed into the cart through addGoodsToCart before
                    // CartActivity opens.
                    activity.addGoodsToCart();
                    activity.startActivity(new Intent(activity, CartActivity.class));
                }
                break;
        }
    }
}
