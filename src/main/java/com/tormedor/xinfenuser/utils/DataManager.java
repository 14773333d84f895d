/*
 * Holds the app's local addresses, cart, orders, order comments and favourite shops as lists
 * cached in static fields, each loaded from a JSON string in SharedPrefs on the first getter call.
 * Getters return the cached list itself, so callers change it in place and then call the matching
 * save method, which writes the whole list back as JSON under the same key. A missing or
 * unparseable entry yields an empty list, except for comments, which are seeded with three sample
 * entries and saved at once. saveOrder, getOrderById and the comment and favourite lookups all go
 * through the getters, so each loads its list on first use.
 */
package com.tormedor.xinfenuser.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tormedor.xinfenuser.bean.AddressBean;
import com.tormedor.xinfenuser.bean.DishBean;
import com.tormedor.xinfenuser.bean.OrderBean;
import com.tormedor.xinfenuser.bean.OrderCommentBean;
import com.tormedor.xinfenuser.bean.ShopBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.CommentComparator;

/**
 *  数据模拟类
 */
public abstract class DataManager {

    /**
     * These lists are public and static, so they are shared across the process; setting one to
     * null makes the next getter reload it from storage.
     */
    public static List<OrderBean> orderList;
    public static List<AddressBean> addressList;
    public static List<DishBean> cartList;
    public static List<OrderCommentBean> commentList;
    public static List<ShopBean> favoriteList;

    // ── 收货地址 ──────────────────────────────────────────────────────
    public static List<AddressBean> getAddressList() {
        if (addressList == null) {
            String jsonStr = SharedPrefs.getString2("address_list", "");
            if (!jsonStr.isEmpty()) {
                try {
                    Gson gson = new Gson();
                    Type listType = new TypeToken<List<AddressBean>>(){}.getType();
                    // Gson returns null for the JSON text "null", and the null check below turns
                    // that into an empty list as well.
                    addressList = gson.fromJson(jsonStr, listType);
                } catch (Exception e) {
                    // After a parse failure the field becomes an empty cached list, so a later
                    // saveAddressList overwrites the unreadable stored value.
                    e.printStackTrace();
                }
            }
            if (addressList == null) {
                addressList = new ArrayList<>();
            }
        }
        return addressList;
    }

    public static void saveAddressList() {
        // Nothing is written when the list was never loaded, so calling save before any get leaves
        // the stored data untouched.
        if (addressList != null) {
            Gson gson = new Gson();
            String jsonStr = gson.toJson(addressList);
            SharedPrefs.putString2("address_list", jsonStr);
        }
    }

    // ── 购物车 ────────────────────────────────────────────────────────
    public static List<DishBean> getCartList() {
        if (cartList == null) {
            String jsonStr = SharedPrefs.getString2("cart_list", "");
            if (!jsonStr.isEmpty()) {
                try {
                    Gson gson = new Gson();
                    Type listType = new TypeToken<List<DishBean>>(){}.getType();
                    cartList = gson.fromJson(jsonStr, listType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (cartList == null) {
                cartList = new ArrayList<>();
            }
        }
        return cartList;
    }

    public static void saveCartList() {
        if (cartList != null) {
            Gson gson = new Gson();
            String jsonStr = gson.toJson(cartList);
            SharedPrefs.putString2("cart_list", jsonStr);
        }
    }

    // ── 订单列表 ──────────────────────────────────────────────────────
    public static List<OrderBean> getOrderList() {
        if (orderList == null) {
            String jsonStr = SharedPrefs.getString2("order_list", "");
            if (!jsonStr.isEmpty()) {
                try {
                    Gson gson = new Gson();
                    Type listType = new TypeToken<List<OrderBean>>(){}.getType();
                    orderList = gson.fromJson(jsonStr, listType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (orderList == null) {
                orderList = new ArrayList<>();
            }
            // 数据清洗：修正状态字段为空的脏数据
            for (OrderBean order : orderList) {
                if (order != null && (order.getOrderStatus() == null || order.getOrderStatus().isEmpty())) {
                    order.setOrderStatus("待支付");
                }
            }
        }
        return orderList;
    }

    public static void saveOrderList() {
        if (orderList != null) {
            Gson gson = new Gson();
            String jsonStr = gson.toJson(orderList);
            SharedPrefs.putString2("order_list", jsonStr);
        }
    }

    public static void saveOrder(OrderBean created) {
        // Replaces the order that has the same id at its current position, or else inserts the new
        // one at index 0 so the newest orders come first. With [A, B], saving a changed B gives
        // [A, B'], while saving a new C gives [C, A, B]. Both paths save the whole list
        // immediately.
        for (int i = 0; i < getOrderList().size(); i++) {
            if (getOrderList().get(i).getOrderId().equals(created.getOrderId())) {
                getOrderList().set(i, created);
                saveOrderList();
                return;
            }
        }
        getOrderList().add(0, created);
        saveOrderList();
    }

    /**
     * Returns the cached object itself, so changes made to it are stored only by a later
     * saveOrderList or saveOrder; returns null when no id matches.
     */
    public static OrderBean getOrderById(String orderId) {
        for (OrderBean o : getOrderList()) {
            if (o.getOrderId().equals(orderId)) {
                return o;
            }
        }
        return null;
    }

    // ── 订单评论 ──────────────────────────────────────────────────────
    public static List<OrderCommentBean> getCommentList() {
        if (commentList == null) {
            String jsonStr = SharedPrefs.getString2("order_comments", "");
            if (!jsonStr.isEmpty()) {
                try {
                    Gson gson = new Gson();
                    Type listType = new TypeToken<List<OrderCommentBean>>(){}.getType();
                    commentList = gson.fromJson(jsonStr, listType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Reached only when nothing was stored or parsing failed. Because the seeds are saved
            // at once, later launches load these three comments instead of creating new ones.
            if (commentList == null) {
                // 初次使用时创建预设的历史模拟评论数据
                commentList = new ArrayList<>();
                
                OrderCommentBean comment1 = new OrderCommentBean();
                // Each id joins the current time with a suffix, so the three seeds differ even
                // when they are created in the same millisecond.
                comment1.setCommentId("C_" + System.currentTimeMillis() + "_1");
                comment1.setOrderId("ORD_MOCK_1");
                comment1.setShopId(1003L);
                comment1.setShopName("示例小吃店");
                comment1.setUserId(1001);
                comment1.setUserName("美食家小王");
                comment1.setUserAvatar("");
                comment1.setRating(5.0f);
                comment1.setContent("味道非常正宗，分量足，配送也很快，下次还会再来！");
                // 86400000 ms is one day, so this comment is dated three days back and its reply
                // two days back. The other two comments are seven and ten days old and have no
                // reply.
                comment1.setCreateTime(System.currentTimeMillis() - 86400000L * 3L);
                comment1.setReply("感谢您的好评，我们会继续努力！");
                comment1.setReplyTime(System.currentTimeMillis() - 86400000L * 2L);
                commentList.add(comment1);

                OrderCommentBean comment2 = new OrderCommentBean();
                comment2.setCommentId("C_" + System.currentTimeMillis() + "_2");
                comment2.setOrderId("ORD_MOCK_2");
                comment2.setShopId(1003L);
                comment2.setShopName("示例小吃店");
                comment2.setUserId(1002);
                comment2.setUserName("匿名用户");
                comment2.setUserAvatar("");
                comment2.setRating(4.0f);
                comment2.setContent("味道还不错，就是稍微有点辣，不能吃辣的朋友记得备注。");
                comment2.setCreateTime(System.currentTimeMillis() - 86400000L * 7L);
                commentList.add(comment2);

                OrderCommentBean comment3 = new OrderCommentBean();
                comment3.setCommentId("C_" + System.currentTimeMillis() + "_3");
                comment3.setOrderId("ORD_MOCK_3");
                comment3.setShopId(1003L);
                comment3.setShopName("示例小吃店");
                comment3.setUserId(1003);
                comment3.setUserName("吃货小李");
                comment3.setUserAvatar("");
                comment3.setRating(5.0f);
                comment3.setContent("老顾客了，一直都很好吃，推荐羊肉粉！");
                comment3.setCreateTime(System.currentTimeMillis() - 86400000L * 10L);
                commentList.add(comment3);

                if (commentList != null) {
                    Gson gson = new Gson();
                    String commentJson = gson.toJson(commentList);
                    SharedPrefs.putString2("order_comments", commentJson);
                }
            }
        }
        return commentList;
    }

    /**
     * 检查某个订单是否存在评价
     */
    public static boolean hasCommentForOrder(String orderId) {
        // A null id returns false before any comparison, and calling equals on the argument also
        // copes with comments whose order id is null.
        if (orderId == null) return false;
        List<OrderCommentBean> list = getCommentList();
        for (OrderCommentBean c : list) {
            if (orderId.equals(c.getOrderId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 根据商家 ID 获取其评论列表
     */
    public static java.util.ArrayList<OrderCommentBean> getCommentsByShop(long shopId) {
        // The filtered list is new, so sorting it does not reorder the cached commentList,
        // although it holds the same comment objects.
        java.util.ArrayList<OrderCommentBean> filtered = new java.util.ArrayList<>();
        List<OrderCommentBean> list = getCommentList();
        for (OrderCommentBean c : list) {
            if (c.getShopId() == shopId) {
                filtered.add(c);
            }
        }
        filtered.sort(new CommentComparator(0));
        return filtered;
    }


    // ── 收藏/取消收藏 ────────────────────────────────────────────────────
    public static List<ShopBean> getFavoriteList() {
        if (favoriteList == null) {
            String jsonStr = SharedPrefs.getString2("favorite_shops", "");
            if (!jsonStr.isEmpty()) {
                try {
                    Gson gson = new Gson();
                    Type listType = new TypeToken<List<ShopBean>>(){}.getType();
                    favoriteList = gson.fromJson(jsonStr, listType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (favoriteList == null) {
                favoriteList = new ArrayList<>();
            }
        }
        return favoriteList;
    }

    /**
     * Scans the favourites for a matching shopId and returns false for an empty or never-stored
     * list.
     */
    public static boolean isFavoriteShop(long shopId) {
        List<ShopBean> list = getFavoriteList();
        for (ShopBean shop : list) {
            if (shop.getShopId() == shopId) {
                return true;
            }
        }
        return false;
    }

}
