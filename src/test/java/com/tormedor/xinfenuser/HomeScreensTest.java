/*
 * Drives the home screen and the screens it leads to (search, food, the shop sections and
 * messages) under Robolectric. Each test builds an activity, waits on the backend's replies
 * through TestSupport.waitFor, then clicks views and checks what they show or which screen they
 * start. setUp starts the backend, puts back every static field the screens read between runs, and
 * signs in a fresh account, so each test begins logged in from the same state. The helpers row,
 * opened, pullToRefresh and dialogMessage turn adapter rows, started intents, refresh gestures and
 * the newest dialog into values the assertions can compare.
 */
package com.tormedor.xinfenuser;

import static com.tormedor.xinfenuser.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.tormedor.xinfenuser.activity.*;
import com.tormedor.xinfenuser.bean.ShopBean;
import com.tormedor.xinfenuser.bean.UserBean;
import com.tormedor.xinfenuser.utils.SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.Backend;
import stubs.State;
import unnamed.BannerAdapter;
import unnamed.LocationSettingsHelper;
import unnamed.LocationUtils;
import unnamed.ObjectUtils;

/** Home, search, food, section and message screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    /**
     * Static fields outlive a single test in the same JVM, so each one these screens read is reset
     * here before any activity is built.
     */
    @Before
    public void setUp() {
        // Started here, not in @BeforeClass: a stand-in started there leaves the app's TLS
        // handshakes hanging.
        TestSupport.startBackend();
        // Nulled so no preference object held from an earlier test is reused with this test's
        // application.
        ObjectUtils.prefs = null;
        MessageActivity.messages.clear();
        // The location flags, the pending callback and the GPS listener are cleared so a locate
        // request left by an earlier test cannot answer into this one.
        LocationUtils.located = false;
        LocationUtils.requesting = false;
        LocationUtils.pendingCallback = null;
        LocationUtils.gpsListener = null;
        // Both prompt flags are reset so the settings and permission dialogs may show again in
        // this test.
        LocationSettingsHelper.settingsPromptShown = false;
        LocationSettingsHelper.permissionPromptShown = false;
        BannerAdapter.userSoundOn = false;
        // The account is created and logged in on the backend, then its own JSON is turned into a
        // UserBean and saved locally, so the app's stored user and the backend's session are the
        // same account.
        State.Account user = State.createAccount("13900000005", "pw");
        State.login(user);
        ObjectUtils.saveUser(new Gson().fromJson(user.toJson(), UserBean.class));
    }


    /** Row pos of an adapter, built and bound the way its list does. */
    private static View row(RecyclerView.Adapter adapter, ViewGroup parent, int pos) {
        // createViewHolder and bindViewHolder run the adapter's own create and bind code, so the
        // returned view carries the same click listeners a row in the list would have.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(pos));
        adapter.bindViewHolder(holder, pos);
        return holder.itemView;
    }

    /**
     * Returns the started screen's short class name with ".activity." removed, plus ":" and the
     * shop name when the intent carries a ShopBean under shop_data. For example, a click on the
     * first home shop gives "ShopActivity:" followed by that shop's name.
     */
    private static String opened(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Started intents without a component are skipped, so only explicit screen starts are
        // reported; an explicit start must be queued, because the loop keeps reading until it
        // finds one.
        while (next.getComponent() == null) {
            next = shadowOf(from).getNextStartedActivity();
        }
        ShopBean shop = (ShopBean) next.getParcelableExtra("shop_data");
        return next.getComponent().getShortClassName().replace(".activity.", "") + (shop == null ? "" : ":" + shop.getShopName());
    }

    /**
     * Fires a refresh the way a swipe would: it reads SwipeRefreshLayout's private mListener by
     * reflection and calls onRefresh on it directly.
     */
    private static void pullToRefresh(SwipeRefreshLayout srl) throws Exception {
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(srl)).onRefresh();
    }

    /**
     * Reads the body of the newest dialog through android.R.id.message, the view AlertDialog puts
     * its message in.
     */
    private static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void homeShowsBannerCategoriesAndShopsAndRefreshes() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.shopList.size() == 10 && main.bannerItems.size() == 2);
        // The banner adapter reports more items than the two banners, so its count is not the size
        // of the banner list.
        assertTrue(main.bannerAdapter.getItemCount() > 2);
        assertEquals(View.GONE, main.volumeIcon.getVisibility());
        // api/home/config hides the hotel entry
        assertEquals(View.GONE, main.hotelButton.getVisibility());
        assertEquals(View.VISIBLE, main.foodButton.getVisibility());
        // Clicking the first shop row must start ShopActivity with that same shop attached.
        row(main.shopAdapter, main.shopListView, 0).performClick();
        assertEquals("ShopActivity:" + main.shopList.get(0).getShopName(), opened(main));
        // A shop removed on the backend followed by a refresh proves the list is fetched again:
        // ten shops become nine.
        State.table("shops").remove(0);
        pullToRefresh(main.refreshLayout);
        waitFor(() -> main.shopList.size() == 9);
    }

    @Test
    public void homeLocatesAndShowsTheRegionNearestShopFirst() {
        // Permission, the location service, the GPS provider and a current last-known fix are all
        // set before the activity is built, so MainActivity can locate itself at start-up.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(26.588);
        fix.setLongitude(104.8405);
        fix.setAccuracy(10f);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The wait ends only when the address text shows the place resolved for the fix and all
        // ten shops have loaded.
        waitFor(() -> "人民中路 人民广场".equals(main.addressText.getText().toString()) && main.shopList.size() == 10);
        // Each distance must be no larger than the next one, so the shops are sorted nearest
        // first; equal distances pass.
        for (int i = 1; i < main.shopList.size(); i++) {
            assertTrue(main.shopList.get(i - 1).getDistance() <= main.shopList.get(i).getDistance());
        }
        assertEquals("奶茶工坊", main.shopList.get(0).getShopName());
    }

    @Test
    public void deniedLocationPermissionShowsTheDialog() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The permission callback is called directly with request code 3001 and a denial, and the
        // dialog whose message starts with the no-location-permission text must then appear.
        main.onRequestPermissionsResult(3001, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(dialogMessage().startsWith("没有定位权限"));
    }

    @Test
    public void homeNavigationCrashDialogAndExit() throws Exception {
        // A crash file is written before start-up. MainActivity must show its text in a dialog and
        // delete the file, so the report is shown only once.
        File crash = new File(RuntimeEnvironment.getApplication().getFilesDir(), "crash_last.txt");
        Files.write(crash.toPath(), "java.lang.IllegalStateException: boom".getBytes("UTF-8"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(dialogMessage().contains("boom"));
        assertFalse(crash.exists());
        // views and screens are paired by index: clicking views[i] must start screens[i], so both
        // arrays must grow together.
        View[] views = {main.foodButton, main.supermarketButton, main.vegetableButton, main.medicineButton,
                main.hotelButton, main.entertainmentButton, main.housekeepingButton, main.banquetButton, main.helpButton,
                main.searchText, main.messageIcon, main.tabOrder, main.tabCart, main.tabMine};
        String[] screens = {"FoodMainActivity", "SuperMarketActivity", "VegetableActivity", "MedicineActivity",
                "HotelActivity", "EntertainmentActivity", "HousekeepingTaskActivity", "BanquetMainActivity", "HelpShopActivity",
                "SearchActivity", "MessageActivity", "OrderListActivity", "CartActivity", "MineActivity"};
        for (int i = 0; i < views.length; i++) {
            views[i].performClick();
            assertEquals(screens[i], opened(main));
        }
        // The hotel button goes hidden once the home config reply has been applied, and the test
        // waits for that before going on.
        waitFor(() -> main.hotelButton.getVisibility() == View.GONE);
        // Drains every intent started so far, so the next opened call sees the vending shop's
        // start rather than an earlier one.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // only the vending shop is looked at below
        }
        // The vending shop starts only after a reply. peekNextStartedActivity waits on it without
        // using it up, so opened can still read it.
        main.vendingButton.performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("ShopActivity:惠民超市", opened(main));
        // Back shows an exit confirmation, and its positive button must finish the activity.
        main.onBackPressed();
        assertEquals("确定要退出示例商城吗？", dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(main::isFinishing);
    }

    @Test
    public void searchFindsShopsKeepsHistoryAndShowsEmpty() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Typing alone starts the search, with no button press; exactly one matching shop is
        // expected.
        search.searchInput.setText("米粉");
        waitFor(() -> search.resultAdapter.getItemCount() == 1);
        row(search.resultAdapter, search.resultList, 0).performClick();
        assertEquals("ShopActivity:老街米粉店", opened(search));
        // The first hot tag must search for its word and put that word at the head of the saved
        // history.
        search.hotTagsLayout.getChildAt(0).performClick();
        waitFor(() -> search.searchResults.size() == 1 && "麻辣火锅馆".equals(((ShopBean) search.searchResults.get(0)).getShopName()));
        assertEquals("火锅", SharedPrefs.getSearchHistory().get(0));
        // A tag searches twice (its setText, then doSearch): both answers land before the next search.
        TestSupport.settle();
        // A search that matches nothing must show the empty layout; clearing history must then
        // leave the saved list empty.
        search.searchInput.setText("不存在的店");
        waitFor(() -> search.emptyLayout.getVisibility() == View.VISIBLE);
        search.clearHistoryView.performClick();
        assertTrue(SharedPrefs.getSearchHistory().isEmpty());
    }

    @Test
    public void foodListsFiltersAndOpensHotFood() {
        FoodMainActivity food = Robolectric.buildActivity(FoodMainActivity.class).setup().get();
        // The backend's food data gives three shops and two hot foods.
        waitFor(() -> food.shops.size() == 3 && food.hotFoodAdapter.getItemCount() == 2);
        // Category row 5 narrows the list to one shop. The check follows the click with no wait,
        // so the filter runs on the list already loaded.
        row(food.categoryAdapter, food.categoryView, 5).performClick();
        assertEquals(1, food.shops.size());
        // Likewise, the search box filters the shops already held, with no request to wait for.
        food.searchInput.setText("奶茶");
        assertEquals("奶茶工坊", ((ShopBean) food.shops.get(0)).getShopName());
        row(food.hotFoodAdapter, food.hotFoodPager, 0).performClick();
        assertEquals("ShopActivity:老街米粉店", opened(food));
    }

    @Test
    public void sectionScreensListFilterSearchAndOpenShops() throws Exception {
        SuperMarketActivity market = Robolectric.buildActivity(SuperMarketActivity.class).setup().get();
        // The supermarket screen's shop list and banner list both load from the backend, two items
        // each; category 1 then narrows the shops to one.
        waitFor(() -> market.shopAdapter.getItemCount() == 2 && market.listAdapter.getItemCount() == 2);
        row(market.categoryAdapter, market.categoryRecycler, 1).performClick();
        assertEquals(1, market.shopAdapter.getItemCount());
        market.searchInput.setText("惠民");
        waitFor(() -> "惠民超市".equals(market.shopAdapter.shops.get(0).getShopName()));
        // The wait reads the row as the list itself shows it, through TestSupport.row, until its
        // goods image has loaded. Only then is a freshly bound row's image clicked.
        waitFor(() -> TestSupport.imageLoaded(TestSupport.row(market.shopRecycler, 0).findViewById(R.id.iv_goods1)));
        row(market.shopAdapter, market.shopRecycler, 0).findViewById(R.id.iv_goods1).performClick();
        assertEquals("ShopActivity:惠民超市", opened(market));
        // The second banner page must open its own shop.
        row(market.listAdapter, market.bannerPager, 1).performClick();
        assertEquals("ShopActivity:鲜果团购站", opened(market));
        // Deleting shop 202 on the backend and refreshing must drop the list from two shops to
        // one.
        State.table("shops").removeIf(s -> s.get("shopId").getAsInt() == 202);
        pullToRefresh(market.findViewById(R.id.srl_refresh));
        waitFor(() -> market.shopAdapter.getItemCount() == 1);

        VegetableActivity veg = Robolectric.buildActivity(VegetableActivity.class).setup().get();
        MedicineActivity med = Robolectric.buildActivity(MedicineActivity.class).setup().get();
        EntertainmentActivity fun = Robolectric.buildActivity(EntertainmentActivity.class).setup().get();
        HotelActivity hotel = Robolectric.buildActivity(HotelActivity.class).setup().get();
        // The four other section screens are built first, so one wait covers all of their loads.
        waitFor(() -> veg.shopAdapter.getItemCount() == 2 && med.shopAdapter.getItemCount() == 1
                && fun.shopAdapter.getItemCount() == 1 && hotel.shopAdapter.getItemCount() == 1);
        assertEquals("悦来商务酒店", hotel.shopAdapter.shops.get(0).getShopName());
        // Vegetable category 2 must leave a single shop, the expected orchard.
        row(veg.categoryAdapter, veg.categoryRecycler, 2).performClick();
        assertEquals("时令果园", veg.shopAdapter.shops.get(0).getShopName());
        assertEquals(1, veg.shopAdapter.getItemCount());
    }

    @Test
    public void messagesListOpenMarkReadAndHomeDot() {
        // The home message dot turns visible once unread messages have loaded. The static list is
        // then cleared so MessageActivity fills it again itself.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.messageDotView.getVisibility() == View.VISIBLE);
        MessageActivity.messages.clear();
        MessageActivity msg = Robolectric.buildActivity(MessageActivity.class).setup().get();
        waitFor(() -> msg.messageAdapter.getItemCount() == 3);
        // Row 1 is an unread order message; clicking it must open the order list.
        View order = row(msg.messageAdapter, msg.messageRecyclerView, 1);
        assertEquals(View.VISIBLE, order.findViewById(R.id.v_unread_dot).getVisibility());
        order.performClick();
        assertEquals("OrderListActivity", opened(msg));
        // Mark-all-read must bring the local unread count to zero at once, and later set isRead on
        // backend messages 1 and 2.
        msg.findViewById(R.id.tv_all_read).performClick();
        assertEquals(0, MessageActivity.countUnread());
        waitFor(() -> State.find("messages", "id", 1).get("isRead").getAsBoolean()
                && State.find("messages", "id", 2).get("isRead").getAsBoolean());
    }
}
