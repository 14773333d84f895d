/*
 * Drives the shop, cart, order-confirm, address and map screens under Robolectric against the
 * backend in the stubs package, checking each screen's public fields, the app's DataManager lists
 * and the backend's State tables. Every test begins with setUp, which restarts the backend on its
 * seed data, clears statics that outlive a test's Application in one JVM, and logs a new account
 * in both on the backend and in the app. Screens are built directly from the Intent an earlier
 * screen would send, and the next screen's Intent is read with
 * shadowOf(activity).getNextStartedActivity(). Network answers arrive on other threads, so results
 * that depend on them are awaited with waitFor, which advances the main looper until the condition
 * holds.
 */
package com.tormedor.xinfenuser;

import static com.tormedor.xinfenuser.TestSupport.row;
import static com.tormedor.xinfenuser.TestSupport.text;
import static com.tormedor.xinfenuser.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tormedor.xinfenuser.activity.AddressEditActivity;
import com.tormedor.xinfenuser.activity.AddressListActivity;
import com.tormedor.xinfenuser.activity.CartActivity;
import com.tormedor.xinfenuser.activity.ChatShopActivity;
import com.tormedor.xinfenuser.activity.LoginActivity;
import com.tormedor.xinfenuser.activity.MapSelectActivity;
import com.tormedor.xinfenuser.activity.OrderDetailActivity;
import com.tormedor.xinfenuser.activity.OrderConfirmActivity;
import com.tormedor.xinfenuser.activity.PayActivity;
import com.tormedor.xinfenuser.activity.ProductDetailActivity;
import com.tormedor.xinfenuser.activity.ShopActivity;
import com.tormedor.xinfenuser.activity.ShopCartActivity;
import com.tormedor.xinfenuser.activity.ShopCommentActivity;
import com.tormedor.xinfenuser.activity.ShopDetailActivity;
import com.tormedor.xinfenuser.bean.AddressBean;
import com.tormedor.xinfenuser.bean.DishBean;
import com.tormedor.xinfenuser.bean.OrderBean;
import com.tormedor.xinfenuser.bean.ShopBean;
import com.tormedor.xinfenuser.bean.UserBean;
import com.tormedor.xinfenuser.utils.DataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.Backend;
import stubs.State;
import unnamed.LocationUtils;
import unnamed.MapBridge;
import unnamed.ObjectUtils;

/** Shop, cart, checkout, address and map screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShopScreensTest {

    @Before
    public void setUp() {
        // Cancels app calls left over from the previous test before the backend is reset, so a
        // late 401 answer cannot log out the user created below.
        TestSupport.startBackend();
        // The app keeps these caches in statics that survive from one test to the next in the same
        // JVM; nulling them keeps one test's cart, addresses, orders, comments or favourites out
        // of the next.
        ObjectUtils.prefs = null;
        DataManager.cartList = null;
        DataManager.addressList = null;
        DataManager.orderList = null;
        DataManager.commentList = null;
        DataManager.favoriteList = null;
        // Location flags are static too, so an earlier test's fix or pending request is cleared
        // here.
        LocationUtils.located = false;
        LocationUtils.requesting = false;
        // State.login runs before toJson, so the JSON saved as the app's UserBean carries what
        // login set on the account, and the app's requests are made as this user.
        State.Account user = State.createAccount("13900000003", "pw");
        State.login(user);
        ObjectUtils.saveUser(new Gson().fromJson(user.toJson(), UserBean.class));
    }

    /** Shop 101 of the stand-in's home list, as a home-screen shop card passes it (extra "shop_data"). */
    private static Intent shopIntent(Class<?> screen) {
        // The shop comes from the backend's seeded shops table via Gson, so the extra holds the
        // same fields the backend serves for shop 101.
        ShopBean shop = new Gson().fromJson(State.find("shops", "shopId", 101), ShopBean.class);
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("shop_data", shop);
    }

    /**
     * Builds a cart dish in shop 101 with the given id, name, unit price and count; a test moves a
     * dish to another shop by overwriting shopId and shopName afterwards.
     */
    private static DishBean dish(String id, String name, float price, int count) {
        DishBean d = new DishBean();
        d.setDishId(id);
        d.setDishName(name);
        d.setPrice(price);
        d.setCount(count);
        d.setShopId("101");
        d.setShopName("老街米粉店");
        return d;
    }




    /**
     * Waits for both network answers: 7 goods display rows, which include category title rows (row
     * 0 is a title), and 2 banners, as the seed data yields for shop 101.
     */
    private static ShopActivity openShop() {
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, shopIntent(ShopActivity.class)).setup().get();
        waitFor(() -> shop.goodsDisplayList.size() == 7 && shop.bannerList.size() == 2);
        return shop;
    }

    /** A goods list that can't be read is reported, not shown in part as the whole menu. */
    @Test
    public void shopPageSaysWhenTheGoodsListCantBeRead() {
        // Copies a seeded good under a new goodsId and gives it a detailImages array of objects;
        // the test expects this one row to make the page reject the whole list.
        JsonObject broken = State.find("shop_goods", "goodsId", 1011).deepCopy();
        broken.addProperty("goodsId", 1019);
        broken.add("detailImages", JsonParser.parseString("[{\"url\":\"1019_d1.png\"}]"));
        // The row is added before the activity is built, so the very first goods request already
        // returns it.
        State.table("shop_goods").add(broken);
        Robolectric.buildActivity(ShopActivity.class, shopIntent(ShopActivity.class)).setup();
        // waitFor fails with "timed out" after 15 s of real time if the toast never appears.
        waitFor(() -> "商品加载失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void shopPageListsGoodsByCategoryAndChecksOut() {
        ShopActivity shop = openShop();
        assertEquals("老街米粉店", shop.tvShopName.getText().toString());
        assertEquals("[招牌粉面, 小吃, 饮品]", shop.categoryNames.toString());
        RecyclerView goods = shop.rvGoodsRight;
        assertEquals("招牌粉面", text(row(goods, 0), R.id.tv_cat_title));
        assertEquals("老街米粉店招牌1", text(row(goods, 1), R.id.tv_goods_name));
        // With an empty cart the tip shows the full start price of 10; after the adds below the
        // total is 31, above it, so the tip is hidden.
        assertEquals("还差10.00元起送", shop.tvTipStartPrice.getText().toString());
        // row() lays the list out again on each call, so rows are fetched fresh after every click
        // rather than kept.
        row(shop.rvCategoryLeft, 2).performClick();
        assertEquals(2, shop.selectedCategoryIndex);
        shop.ivFavorite.performClick();
        assertTrue(DataManager.isFavoriteShop(101));
        // Two adds on good 1011 and one on the next row give count 3 and total 2 × 10 + 11 =
        // 31.00, so that row's price is 11.
        row(goods, 1).findViewById(R.id.btn_add).performClick();
        row(goods, 1).findViewById(R.id.btn_add).performClick();
        row(goods, 2).findViewById(R.id.btn_add).performClick();
        assertEquals("3", shop.tvCartCount.getText().toString());
        assertEquals("¥31.00", shop.tvTotalPrice.getText().toString());
        assertEquals(View.GONE, shop.tvTipStartPrice.getVisibility());

        // With the session cleared, settling opens login instead; restoring the saved user lets
        // the second click reach the confirm page.
        UserBean me = ObjectUtils.getCurrentUser();
        ObjectUtils.clearUserSession();
        shop.tvBtnSettle.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
        ObjectUtils.saveUser(me);
        shop.tvBtnSettle.performClick();
        Intent confirm = shadowOf(shop).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        // The confirm Intent carries the chosen dishes as a parcelable list; dish 1011 arrives
        // with count 2, as added above.
        List<DishBean> dishes = confirm.getParcelableArrayListExtra("dish_list");
        assertEquals("1011", dishes.get(0).getDishId());
        assertEquals(2, dishes.get(0).getCount());

        // Two entries, one per distinct dish, land in DataManager's cart list, and the shop page
        // hides its count badge afterwards.
        shop.tvBtnAddCart.performClick();
        assertEquals(2, DataManager.getCartList().size());
        assertEquals(View.GONE, shop.tvCartCount.getVisibility());

        // Tab 1 opens the comments screen rather than switching pages; once the looper runs, the
        // tab bar is back on tab 0.
        shop.tabLayout.getTabAt(1).select();
        assertEquals(ShopCommentActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shop.tabLayout.getSelectedTabPosition());
    }

    @Test
    public void shopInfoScreenShowsTheShop() {
        ShopActivity shop = openShop();
        // Tab 2 starts the shop info screen; its Intent is then built into that activity to check
        // what it shows.
        shop.tabLayout.getTabAt(2).select();
        Intent info = shadowOf(shop).getNextStartedActivity();
        ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class, info).setup().get();
        assertEquals("老街米粉店", detail.nameText.getText().toString());
        assertEquals("4.9", detail.scoreText.getText().toString());
        assertEquals("月售 2000 单", detail.monthSaleText.getText().toString());
        assertEquals("起送 ¥10", detail.startPriceText.getText().toString());
        // The delivery fee prints with one decimal (2.0) while the start price prints as a whole
        // number (10).
        assertEquals("配送费 ¥2.0", detail.deliveryFeeText.getText().toString());
        assertEquals("店铺电话：0858-8123401", detail.phoneText.getText().toString());
        assertEquals("服务：外卖配送 到店自提", detail.serviceText.getText().toString());
        // Passes only once Glide has completed the banner request, not merely started it.
        waitFor(() -> TestSupport.imageLoaded(detail.bannerImage));
    }

    @Test
    public void shopCommentsShowAverageOrEmptyView() {
        // The app's own seeded comments belong to shop 1003.
        ShopBean seeded = new ShopBean();
        // Only shopId is set on this bean; the app's seeded comments for shop 1003 average to 4.7
        // over 3 comments.
        seeded.setShopId(1003L);
        ShopCommentActivity comments = Robolectric.buildActivity(ShopCommentActivity.class,
                new Intent().putExtra("shop_data", seeded)).setup().get();
        assertEquals("4.7", comments.avgRatingText.getText().toString());
        assertEquals("共 3 条评价", comments.commentCountText.getText().toString());
        assertEquals("老顾客了，一直都很好吃，推荐羊肉粉！", text(row(comments.commentList, 2), R.id.tv_comment_content));

        // Shop 101 has no comments, so the empty view shows and the average reads 5.0.
        ShopCommentActivity empty = Robolectric.buildActivity(ShopCommentActivity.class,
                shopIntent(ShopCommentActivity.class)).setup().get();
        assertEquals(View.VISIBLE, empty.emptyLayout.getVisibility());
        assertEquals("5.0", empty.avgRatingText.getText().toString());
    }

    @Test
    public void productDetailShowsTheTappedGoods() {
        ShopActivity shop = openShop();
        // The click lands on the goods image, so the test waits for Glide to show that image
        // first.
        waitFor(() -> TestSupport.imageLoaded(row(shop.rvGoodsRight, 1).findViewById(R.id.iv_goods_img)));
        row(shop.rvGoodsRight, 1).findViewById(R.id.iv_goods_img).performClick();
        Intent intent = shadowOf(shop).getNextStartedActivity();
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        assertEquals("老街米粉店招牌1", text(detail.getWindow().getDecorView(), R.id.tv_detail_name));
        // The price prints from the float with one decimal, 10 as "¥10.0".
        assertEquals("¥10.0", text(detail.getWindow().getDecorView(), R.id.tv_detail_price));
        assertEquals("现熬骨汤，米粉劲道", text(detail.getWindow().getDecorView(), R.id.tv_detail_intro));
        LinearLayout images = detail.findViewById(R.id.ll_detail_container);
        // the main image and two detail images, ahead of name, price and intro
        assertEquals(6, images.getChildCount());
        // Children 0 and 2 are the main image and the last detail image; both must finish loading.
        waitFor(() -> TestSupport.imageLoaded(images.getChildAt(0)) && TestSupport.imageLoaded(images.getChildAt(2)));
    }

    @Test
    public void cartGroupsByShopAndChecksOutOneShop() {
        // Three dishes in two shops: 2 × 10 + 6 for shop 101 and 12 for shop 2001 give goods of
        // 38.00.
        DataManager.getCartList().add(dish("1011", "老街米粉店招牌1", 10f, 2));
        DataManager.getCartList().add(dish("1013", "洋芋粑粑", 6f, 1));
        DishBean other = dish("9001", "奶茶", 12f, 1);
        other.setShopId("2001");
        other.setShopName("奶茶店");
        DataManager.getCartList().add(other);
        DataManager.saveCartList();
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        RecyclerView rv = cart.findViewById(R.id.rv_cart);
        // Five rows: each shop's header row, then its dishes, so row 0 is shop 101, rows 1 and 2
        // its dishes, row 3 shop 2001 and row 4 its tea.
        assertEquals(5, rv.getAdapter().getItemCount());
        // The delivery fee is 3.00 per shop in the cart, 6.00 for the two shops here.
        assertEquals("商品合计：¥38.00 + 配送费¥6.00（2个商家）", cart.totalText.getText().toString());

        // Unchecking the tea drops shop 2001 from the total; minus on 洋芋粑粑 (count 1) removes it
        // from the cart, leaving 2 entries and 20.00 + 3.00 for one shop.
        row(rv, 4).findViewById(R.id.cb_cart_dish).performClick();
        row(rv, 2).findViewById(R.id.btn_cart_minus).performClick();
        assertEquals(2, DataManager.getCartList().size());
        assertEquals("商品合计：¥20.00 + 配送费¥3.00", cart.totalText.getText().toString());

        // Settling from shop 101's header sends only that shop's checked dish, so the list holds 1
        // entry.
        row(rv, 0).findViewById(R.id.tv_cart_shop_settle).performClick();
        Intent confirm = shadowOf(cart).getNextStartedActivity();
        assertEquals("101", confirm.getStringExtra("shop_id"));
        assertEquals(1, confirm.<DishBean>getParcelableArrayListExtra("dish_list").size());

        // This screen reads the same DataManager cart, so the removal above shows here and its
        // total is 20.00.
        ShopCartActivity shopCart = Robolectric.buildActivity(ShopCartActivity.class).setup().get();
        assertEquals(4, shopCart.cartAdapter.getItemCount());
        assertEquals("合计：¥20.00", shopCart.tvTotalText.getText().toString());
    }

    /** The confirm page as the cart opens it for shop 101. */
    private static OrderConfirmActivity confirmFromCart() {
        ArrayList<DishBean> dishes = new ArrayList<>();
        dishes.add(dish("1011", "老街米粉店招牌1", 10f, 2));
        dishes.add(dish("1013", "洋芋粑粑", 6f, 1));
        // The dishes also go into the saved cart, as from_cart says they came from there; the
        // payment test later expects the cart emptied.
        DataManager.getCartList().addAll(dishes);
        DataManager.saveCartList();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderConfirmActivity.class)
                .putParcelableArrayListExtra("dish_list", dishes).putExtra("from_cart", true)
                .putExtra("shop_id", "101").putExtra("shop_name", "老街米粉店");
        OrderConfirmActivity page = Robolectric.buildActivity(OrderConfirmActivity.class, intent).setup().get();
        // Filling the receiver name and phone lets submit pass the form checks; one test blanks
        // the phone to see its check.
        page.receiverNameInput.setText("张三");
        page.receiverPhoneInput.setText("13900000003");
        return page;
    }

    /**
     * Submit shows a confirmation dialog; its positive button sends the order and idle runs the
     * work it posts.
     */
    private static void submitAndConfirm(OrderConfirmActivity page) {
        page.submitButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void confirmOrderFromMapPickCreatesOrderAndOpensPayment() {
        OrderConfirmActivity page = confirmFromCart();
        assertEquals("老街米粉店", page.shopNameText.getText().toString());
        // The page shows 30.00 for dishes that sum to 2 × 10 + 6 = 26, so it adds charges on top
        // of the goods.
        assertEquals("¥30.00", page.totalText.getText().toString());
        page.mapSelectText.performClick();
        Intent toMap = shadowOf(page).getNextStartedActivity();
        assertEquals(MapSelectActivity.class.getName(), toMap.getComponent().getClassName());
        // receiveResult delivers what the map picker would return: coordinates and a full address,
        // which the order then uses.
        shadowOf(page).receiveResult(toMap, Activity.RESULT_OK, new Intent()
                .putExtra("latitude", 26.588).putExtra("longitude", 104.8405).putExtra("address", "贵州省六盘水市钟山区人民中路8号"));

        submitAndConfirm(page);
        Intent pay = shadowOf(page).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The payment screen gets the order's 30.00 and the id of the order the app stored first
        // in DataManager.
        assertEquals(30f, pay.getFloatExtra("amount", 0), 0.001);
        assertEquals(pay.getStringExtra("order_id"), DataManager.getOrderList().get(0).getOrderId());
        assertTrue(DataManager.getCartList().isEmpty());
        // The backend's copy of the order is written by an asynchronous call, so the test waits
        // for it before reading the table.
        waitFor(() -> State.table("orders").size() == 1);
        JsonObject order = State.table("orders").get(0);
        assertEquals("贵州省六盘水市钟山区人民中路8号", order.get("receiverAddress").getAsString());
        assertEquals(101, order.getAsJsonObject("shopInfo").get("shopId").getAsInt());
        assertEquals(30.0, order.get("realPay").getAsDouble(), 0.001);
        // The order as the app reads it back: its detail's service button and its shop chat dial the shop.
        Intent withOrder = new Intent().putExtra("order_data", new Gson().fromJson(order, OrderBean.class));
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, withOrder).setup().get();
        detail.serviceButton.performClick();
        // Both the detail's service button and the chat's call button dial the shop phone from the
        // order's shopInfo.
        assertEquals("tel:0858-8123401", shadowOf(detail).getNextStartedActivity().getDataString());
        ChatShopActivity chat = Robolectric.buildActivity(ChatShopActivity.class, withOrder).setup().get();
        chat.callShopButton.performClick();
        assertEquals("tel:0858-8123401", shadowOf(chat).getNextStartedActivity().getDataString());
    }

    @Test
    public void confirmOrderGeocodesAnUnlocatedAddressBeforeCreating() {
        OrderConfirmActivity page = confirmFromCart();
        // A blank phone is rejected with a toast before any order is sent.
        page.receiverPhoneInput.setText("");
        submitAndConfirm(page);
        assertEquals("请填写收货手机号", ShadowToast.getTextOfLatestToast());

        page.receiverPhoneInput.setText("13900000003");
        // A typed address without coordinates is geocoded first: the latitude becomes 26.5880, the
        // user is asked to confirm again, no order reaches the backend and no screen starts.
        page.addressInput.setText("六盘水市钟山区人民中路");
        submitAndConfirm(page);
        waitFor(() -> "地址已校正，请重新确认".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(26.5880, page.currentLatitude, 1e-6);
        assertTrue(State.table("orders").isEmpty());
        assertTrue(shadowOf(page).getNextStartedActivity() == null);
    }

    @Test
    public void confirmOrderTakesTheAddressFromTheDeviceLocation() {
        // Robolectric's LocationManager returns the GPS fix set here as its last known location
        // once fine location is granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(26.5880);
        fix.setLongitude(104.8405);
        fix.setAccuracy(8f);
        fix.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        OrderConfirmActivity page = confirmFromCart();
        page.locateButton.performClick();
        // The test calls the permission callback itself with request code 2001 and a grant, as the
        // system would after the dialog.
        page.onRequestPermissionsResult(2001, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The fix is turned back into an address, and the page then marks the address confirmed.
        waitFor(() -> page.addressInput.getText().toString().equals("贵州省六盘水市钟山区人民中路人民广场"));
        assertTrue(page.addressConfirmed);
    }

    /**
     * Builds a saved address in 钟山区 whose detail carries the id, so id "2" reads 人民中路2号.
     */
    private static AddressBean address(String id, String name, boolean isDefault) {
        AddressBean a = new AddressBean();
        a.setId(id);
        a.setName(name);
        a.setPhone("13900000003");
        a.setProvince("贵州省");
        a.setCity("六盘水市");
        a.setDistrict("钟山区");
        a.setDetail("人民中路" + id + "号");
        a.setLatitude(26.588);
        a.setLongitude(104.8405);
        a.setDefault(isDefault);
        return a;
    }

    @Test
    public void addressListSetsDefaultDeletesAndSelects() {
        // Two addresses, the first one default, saved before the list screen loads them.
        DataManager.getAddressList().add(address("1", "张三", true));
        DataManager.getAddressList().add(address("2", "李四", false));
        DataManager.saveAddressList();
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class,
                new Intent().putExtra("select_mode", true)).setup().get();
        assertEquals("贵州省六盘水市钟山区人民中路2号", text(row(list.rvAddress, 1), R.id.tv_address));

        // Setting row 1 as default clears the flag on row 0, so only one address stays default.
        row(list.rvAddress, 1).findViewById(R.id.layout_set_default).performClick();
        assertTrue(DataManager.getAddressList().get(1).isDefault());
        assertTrue(!DataManager.getAddressList().get(0).isDefault());

        row(list.rvAddress, 0).findViewById(R.id.layout_delete).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, DataManager.getAddressList().size());
        assertEquals("已删除", ShadowToast.getTextOfLatestToast());

        // In select_mode a row tap ends the screen with RESULT_OK and the address; 李四 is the only
        // row left after the delete.
        row(list.rvAddress, 0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals("李四", shadowOf(list).getResultIntent().<AddressBean>getParcelableExtra("address").getName());
    }

    @Test
    public void addressEditGeocodesANewAddressBeforeSaving() {
        AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class).setup().get();
        edit.etName.setText("王五");
        edit.etPhone.setText("13900000003");
        edit.etDetail.setText("凉都大道1号");
        edit.layoutDefault.performClick();
        // Saving waits for the new address to be geocoded: the list is still empty right after the
        // click, and the screen finishes only once the answer arrives.
        edit.tvSave.performClick();
        assertTrue(DataManager.getAddressList().isEmpty());
        waitFor(edit::isFinishing);
        AddressBean saved = DataManager.getAddressList().get(0);
        // The first address saved gets id "1", and geocoding sets its latitude to 26.5790.
        assertEquals("1", saved.getId());
        assertEquals("贵州省六盘水市钟山区凉都大道1号", saved.getFullAddress());
        assertEquals(26.5790, saved.getLatitude(), 1e-6);
        assertTrue(saved.isDefault());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    }

    @Test
    public void mapPickerGeocodesTappedPointSearchesAndReturnsPlace() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapSelectActivity.class)
                .putExtra("latitude", 26.5912).putExtra("longitude", 104.833).putExtra("address", "钟山大道");
        MapSelectActivity map = Robolectric.buildActivity(MapSelectActivity.class, intent).setup().get();
        waitFor(() -> map.addressText.getText().toString().endsWith("钟山大道"));
        // The map WebView exposes MapBridge to its page under the name "android"; the test calls
        // its callbacks directly, as the page script would.
        MapBridge bridge = (MapBridge) shadowOf(map.mapView).getJavascriptInterface("android");
        bridge.onMapReady();
        // Arguments are longitude first, then latitude, so the tap is at 26.5880, 104.8405 and is
        // reverse-geocoded into the address text.
        bridge.onMapClick(104.8405, 26.5880);
        waitFor(() -> map.addressText.getText().toString().equals("贵州省六盘水市钟山区人民中路人民广场"));
        assertEquals(26.5880, map.centerLat, 1e-9);

        ((EditText) map.findViewById(R.id.et_search)).setText("公园");
        map.findViewById(R.id.tv_search_btn).performClick();
        // Search results arrive asynchronously; the POI list becomes visible once they are in.
        waitFor(() -> map.poiRecyclerView.getVisibility() == View.VISIBLE);
        assertEquals("明湖湿地公园", text(row(map.poiRecyclerView, 0), R.id.tv_poi_name));
        row(map.poiRecyclerView, 0).performClick();

        // Confirming returns the chosen POI, not the tapped point: its latitude 26.5790 and its
        // name and address joined by a space, plus its district.
        map.confirmButton.performClick();
        Intent result = shadowOf(map).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        assertEquals(26.5790, result.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals("明湖湿地公园 贵州省六盘水市钟山区凉都大道", result.getStringExtra("address"));
        assertEquals("钟山区", result.getStringExtra("district"));
    }
}
