/*
 * Drives the banquet activities under Robolectric against the test backend, seeding its State
 * tables directly instead of going through the app. loggedIn creates an account, logs it in on the
 * backend and saves it as the app's user. booking adds a banquet_bookings row shaped like the ones
 * the book endpoint stores. detail opens BanquetDetailActivity with the extras a merchant row
 * sends. Each test waits with waitUntil for asynchronous loads to land, then taps rows and buttons
 * and checks the views, toasts, started intents and the rows written back to State.
 */
package com.tormedor.xinfenuser;

import static com.tormedor.xinfenuser.TestSupport.row;
import static com.tormedor.xinfenuser.TestSupport.text;
import static com.tormedor.xinfenuser.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tormedor.xinfenuser.activity.BanquetCodeActivity;
import com.tormedor.xinfenuser.activity.BanquetDetailActivity;
import com.tormedor.xinfenuser.activity.BanquetMainActivity;
import com.tormedor.xinfenuser.activity.BanquetOrderDetailActivity;
import com.tormedor.xinfenuser.bean.UserBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.Backend;
import stubs.State;
import unnamed.BanquetBookingHolder;
import unnamed.ObjectUtils;

/** Banquet jobs: merchants, my bookings, merchant detail and booking, the booking code, the booking detail. */
@RunWith(RobolectricTestRunner.class)
public class BanquetScreensTest {
    /**
     * Used for the account and stored on every seeded booking as userPhone. The booking detail
     * test expects the call button to dial it.
     */
    static final String PHONE = "13900000009";
    /**
     * Booking date three days from today. The detail test expects tapping date row index 3 to
     * select it.
     */
    static final String DAY = LocalDate.now().plusDays(3).toString();

    @Before
    public void setUp() {
        TestSupport.startBackend();
        ObjectUtils.prefs = null;
    }

    /**
     * Creates the account on the backend and marks it logged in there. Its JSON is then converted
     * into a UserBean and saved through ObjectUtils, so the app and the backend see the same user
     * and id.
     */
    static State.Account loggedIn() {
        State.Account a = State.createAccount(PHONE, "pass1234");
        State.login(a);
        ObjectUtils.saveUser(new Gson().fromJson(a.toJson(), UserBean.class));
        return a;
    }

    /** A booking kept on the stand-in, as its book endpoint stores one. */
    static JsonObject booking(int userId, String code, String status, int tableNo) {
        // Fixed fields put every seeded booking on hall 11 of merchant 1, with a deposit of 500, a
        // total of 1888 and two dishes. The detail screen test reads the hall name and the dish
        // list from these fields.
        JsonObject b = JsonParser.parseString("{\"hallId\":11,\"merchantId\":1,\"merchantName\":\"锦华大酒店\","
                + "\"merchantAddress\":\"钟山区人民路88号\",\"merchantPhone\":\"0858-8221001\",\"hallName\":\"牡丹厅\","
                + "\"bookingType\":\"婚宴\",\"userName\":\"小王\",\"remark\":\"\",\"deposit\":500,\"totalPrice\":1888,"
                + "\"dishes\":[\"红烧肉\",\"凉拌木耳\"],\"createTime\":\"2026-01-02 10:00\"}").getAsJsonObject();
        // The id comes from State.nextId for this table, so several seeded bookings get distinct
        // ids.
        b.addProperty("id", State.nextId("banquet_bookings"));
        b.addProperty("bookingCode", code);
        b.addProperty("status", status);
        b.addProperty("userId", userId);
        b.addProperty("userPhone", PHONE);
        b.addProperty("bookingDate", DAY);
        // tableNo is stored as a string. The detail screen shows it as "1桌" for table 1.
        b.addProperty("tableNo", String.valueOf(tableNo));
        // Adding the row to the table makes it visible to the endpoints without any app action.
        State.table("banquet_bookings").add(b);
        return b;
    }




    /**
     * Reads only the latest toast, so an assertion sees the last message shown and nothing
     * earlier.
     */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Depth-first search that checks v itself first and then each child in order. It returns the
     * first view of the given type, or null if none is found; below it finds the name field inside
     * a dialog.
     */
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type);
            if (t != null) return t;
        }
        return null;
    }

    /**
     * Copies the merchant at index 2 so the new row has the same halls and details. deepCopy keeps
     * the seeded row unchanged when the id and name are overwritten.
     */
    static JsonObject merchant(int id, String name) {
        JsonObject m = State.table("banquet_merchants").get(2).deepCopy();
        m.addProperty("merchantId", id);
        m.addProperty("shopName", name);
        return m;
    }

    @Test
    public void merchantsSearchRefreshAndOpen() throws Exception {
        BanquetMainActivity a = Robolectric.buildActivity(BanquetMainActivity.class).setup().get();
        // The backend starts with three merchants. waitUntil keeps polling until the asynchronous
        // load has filled the adapter.
        waitUntil(() -> a.shopList.getAdapter().getItemCount() == 3);
        assertEquals("锦华大酒店", text(row(a.shopList, 0), R.id.tv_shop_name));
        // The info line sums the first merchant's halls and tables.
        assertEquals("2个厅 · 6桌位", text(row(a.shopList, 0), R.id.tv_shop_info));

        // Search filters the loaded list at once, so the count is checked without waiting.
        a.searchInput.setText("福满");
        assertEquals(1, a.shopList.getAdapter().getItemCount());
        assertEquals("福满楼宴会厅", text(row(a.shopList, 0), R.id.tv_shop_name));
        // Clearing the search shows every merchant again, reloaded from the server.
        State.table("banquet_merchants").add(merchant(4, "新开宴会楼"));
        // Clearing triggers a reload from the server, which is asynchronous, so the new fourth
        // merchant needs a wait.
        a.searchInput.setText("");
        waitUntil(() -> a.shopList.getAdapter().getItemCount() == 4);

        State.table("banquet_merchants").add(merchant(5, "喜来宴"));
        // Reads SwipeRefreshLayout's private mListener through reflection and calls onRefresh
        // directly, as a swipe would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(a.refreshLayout)).onRefresh();
        waitUntil(() -> a.shopList.getAdapter().getItemCount() == 5);

        // Row 1 is the second merchant, so the intent carries id 2 with its name and phone.
        row(a.shopList, 1).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BanquetDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("merchant_id", 0));
        assertEquals("福满楼宴会厅", next.getStringExtra("merchant_name"));
        assertEquals("0858-8332002", next.getStringExtra("merchant_phone"));
    }

    @Test
    public void closedZoneShowsTheMessageAndCloses() {
        // Setting thirdPartyOpen to 0 in home_config closes the zone: the screen toasts the
        // message and finishes itself.
        State.table("home_config").get(0).addProperty("thirdPartyOpen", 0);
        BanquetMainActivity a = Robolectric.buildActivity(BanquetMainActivity.class).setup().get();
        waitUntil(a::isFinishing);
        assertEquals("酒店包席为第三方商家专区，平台暂未开放", toast());
    }

    @Test
    public void myBookingsBadgeTabsDialAndDetail() {
        State.Account user = loggedIn();
        // Seeds three bookings of the user in different states, plus one booking of another user
        // (userId + 1).
        booking(user.userId, "1111", "pending", 1);
        booking(user.userId, "2222", "confirmed", 2);
        booking(user.userId, "3333", "completed", 3);
        booking(user.userId + 1, "4444", "pending", 4);
        BanquetMainActivity a = Robolectric.buildActivity(BanquetMainActivity.class).setup().get();
        waitUntil(() -> a.allBadgeView.getVisibility() == View.VISIBLE);
        // With these four bookings, the all-orders badge reads 2.
        assertEquals("2", a.allBadgeView.getText().toString());

        // The completed tab swaps the list's adapter from shopAdapter to searchAdapter and shows
        // the back-to-hotels button.
        a.completedOrdersTab.performClick();
        waitUntil(() -> a.shopList.getAdapter() == a.searchAdapter);
        assertEquals(1, a.searchAdapter.getItemCount());
        BanquetBookingHolder holder = (BanquetBookingHolder) a.shopList.getChildViewHolder(row(a.shopList, 0));
        assertEquals("已完成", holder.statusView.getText().toString());
        assertEquals(View.VISIBLE, a.backToHotelsButton.getVisibility());

        // The call button dials the merchant phone stored on the booking. A tap on the row opens
        // the order detail with the whole booking as JSON.
        holder.callButton.performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0858-8221001", dial.getDataString());
        holder.itemView.performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(BanquetOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("bookingJson").contains("\"bookingCode\":\"3333\""));

        a.allOrdersTab.performClick();
        // The all tab lists the user's three bookings; the fourth seeded booking belongs to
        // another user and is not listed.
        waitUntil(() -> a.searchAdapter.getItemCount() == 3);
        // Tapping the active tab again goes back to the merchants.
        a.allOrdersTab.performClick();
        assertEquals(a.shopAdapter, a.shopList.getAdapter());
        assertEquals(View.GONE, a.backToHotelsButton.getVisibility());
    }

    /**
     * Builds the same extras a merchant row click sends. Only merchant_id varies, while the name
     * and phone are always those of merchant 1.
     */
    static BanquetDetailActivity detail(int merchantId) {
        Intent intent = new Intent(Intent.ACTION_VIEW).setClassName("com.tormedor.xinfenuser", BanquetDetailActivity.class.getName())
                .putExtra("merchant_id", merchantId).putExtra("merchant_name", "锦华大酒店").putExtra("merchant_phone", "0858-8221001");
        return Robolectric.buildActivity(BanquetDetailActivity.class, intent).setup().get();
    }

    @Test
    public void detailHallsDatesDishesAndBooking() {
        State.Account user = loggedIn();
        BanquetDetailActivity a = detail(1);
        // Merchant 1 has two halls.
        waitUntil(() -> a.halls.size() == 2);
        // Laying out the hall pages selects the first hall once more, which clears the date.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Waits until the date adapter and the dish list exist after the halls are laid out.
        waitUntil(() -> a.dateAdapter != null && a.dishList.getAdapter() != null);
        assertEquals(2, a.photosPager.getAdapter().getItemCount());
        assertEquals(2, a.dishCategoryList.getAdapter().getItemCount());
        // Hall 11 is the first hall, the same hall the seeded bookings use.
        assertEquals(11, a.selectedHallId);
        assertEquals(30, a.dateAdapter.getItemCount());
        // With no date chosen, booking is refused with a toast.
        a.bookButton.performClick();
        assertEquals("请先选择预定日期", toast());

        // Tapping the first dish row adds its name to selectedDates.
        row(a.dishList, 0).performClick();
        assertTrue(a.selectedDates.contains("红烧肉"));
        // Date row 3 selects DAY, and the price line shows ¥1888 per table for hall 11.
        row(a.dateList, 3).performClick();
        assertEquals(DAY, a.selectedDate);
        assertEquals("¥1888/桌", a.totalPriceView.getText().toString());
        a.bookButton.performClick();
        // Booking is asynchronous, so the test waits for the success toast before reading the
        // table.
        waitUntil(() -> "预定成功".equals(toast()));

        List<JsonObject> stored = State.table("banquet_bookings");
        assertEquals(1, stored.size());
        JsonObject b = stored.get(0);
        assertEquals(11, b.get("hallId").getAsInt());
        assertEquals(DAY, b.get("bookingDate").getAsString());
        assertEquals(user.userId, b.get("userId").getAsInt());
        // Only the one dish that was tapped is stored, as a JSON array.
        assertEquals("[\"红烧肉\"]", b.get("dishes").toString());
        // After the booking succeeds, the book button is left enabled.
        assertTrue(a.bookButton.isEnabled());
    }

    @Test
    public void bookingWithoutHallIsRefused() {
        loggedIn();
        // Merchant 3 opens with no hall selected, so booking is refused and nothing is stored.
        BanquetDetailActivity a = detail(3);
        waitUntil(() -> a.banquetDetailsList != null);
        a.bookButton.performClick();
        assertEquals("请先选择宴会厅", toast());
        assertTrue(State.table("banquet_bookings").isEmpty());
    }

    @Test
    public void codeShowsSeatsAndOccupiesAChair() {
        // The booking has userId 0, and the code screen runs without a logged-in user.
        booking(0, "2468", "confirmed", 2);
        BanquetCodeActivity a = Robolectric.buildActivity(BanquetCodeActivity.class).setup().get();
        a.etCode.setText("9999");
        a.btnQuery.performClick();
        // A code with no booking only leaves a toast, and the test waits for it.
        waitUntil(() -> "\u672a\u627e\u5230\u8be5\u5305\u5e2d\u7801".equals(toast()));

        a.etCode.setText("2468");
        a.btnQuery.performClick();
        waitUntil(() -> a.llResult.getVisibility() == View.VISIBLE);
        assertEquals("锦华大酒店", a.tvMerchantName.getText().toString());
        // Querying code 2468 shows one booking row and four tables for the hall.
        assertEquals(1, a.llBookingList.getChildCount());
        assertEquals(4, a.tableGridView.tables.size());

        // Measures the view at an exact width of 1080, lays it out and draws it into a bitmap, so
        // that the chair hit regions read next are filled.
        a.tableGridView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        a.tableGridView.layout(0, 0, 1080, a.tableGridView.getMeasuredHeight());
        a.tableGridView.draw(new Canvas(Bitmap.createBitmap(1080, a.tableGridView.getMeasuredHeight(), Bitmap.Config.ARGB_8888)));
        // The 13th seat region is the third chair of the second table, which the booking holds
        // whole: its seats are drawn booked and a tap only says so.
        float[] seat = a.tableGridView.hitRegions.get(12);
        // An ACTION_UP at the region point is taken as a tap on that chair.
        a.tableGridView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, seat[0], seat[1], 0));
        assertEquals("这把椅子已被主家预定", toast());
        // The 23rd is the third chair of the third table, which is free.
        seat = a.tableGridView.hitRegions.get(22);
        a.tableGridView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, seat[0], seat[1], 0));
        // A tap on a free chair opens a dialog asking for the occupant's name. Its OK button saves
        // the seat.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText("张三");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Table index 2, chair index 2 shows the new occupant once the seats are reloaded.
        waitUntil(() -> a.tableGridView.tables.get(2).getAsJsonArray("chairs").get(2).getAsJsonObject().get("occupantName").getAsString().equals("张三"));
        JsonObject stored = State.table("banquet_seats").get(0);
        // The saved seat records tableId 1103 and the zero-based chairIndex 2.
        assertEquals(1103, stored.get("tableId").getAsInt());
        assertEquals(2, stored.get("chairIndex").getAsInt());
    }

    @Test
    public void bookingDetailShowsTheRowAndCalls() {
        // The screen reads the booking from the bookingJson extra, so no request is made.
        JsonObject b = booking(7, "5678", "pending", 1);
        Intent intent = new Intent().setClassName("com.tormedor.xinfenuser", BanquetOrderDetailActivity.class.getName())
                .putExtra("bookingJson", b.toString());
        Activity a = Robolectric.buildActivity(BanquetOrderDetailActivity.class, intent).setup().get();
        // The pending status is shown with its label, the code with a prefix, and the hall with
        // its table number.
        assertEquals("待接单", ((TextView) a.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("包席码：5678", ((TextView) a.findViewById(R.id.tv_code)).getText().toString());
        assertEquals("厅：牡丹厅 · 1桌", ((TextView) a.findViewById(R.id.tv_hall)).getText().toString());
        // Dishes are numbered, one per line.
        assertEquals("1. 红烧肉\n2. 凉拌木耳", ((TextView) a.findViewById(R.id.tv_dishes)).getText().toString());
        a.findViewById(R.id.btn_call).performClick();
        // The call button here dials the booking's userPhone, not the merchant's phone.
        assertEquals("tel:" + PHONE, shadowOf(a).getNextStartedActivity().getDataString());
    }
}
