/*
 * Tests the errand (help) and housekeeping screens under Robolectric against the test backend.
 * setUp starts the backend, clears ObjectUtils.prefs and the HelpChatManager instance, then
 * creates, logs in and saves an account, so every test begins signed in. task seeds help_tasks
 * rows owned by that user; open builds any activity from an intent; ok presses the latest dialog's
 * positive button; payWithAlipay walks the publish form to the pay confirmation dialog. Tests wait
 * with waitFor for asynchronous results, then check views, started intents and the rows the
 * backend wrote or changed.
 */
package com.tormedor.xinfenuser;

import static com.tormedor.xinfenuser.TestSupport.row;
import static com.tormedor.xinfenuser.TestSupport.text;
import static com.tormedor.xinfenuser.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tormedor.xinfenuser.activity.HelpChatActivity;
import com.tormedor.xinfenuser.activity.HelpPublishActivity;
import com.tormedor.xinfenuser.activity.HelpShopActivity;
import com.tormedor.xinfenuser.activity.HelpShopDetailActivity;
import com.tormedor.xinfenuser.activity.HelpTaskActivity;
import com.tormedor.xinfenuser.activity.HelpTaskDetailActivity;
import com.tormedor.xinfenuser.activity.HousekeepingMainActivity;
import com.tormedor.xinfenuser.activity.HousekeepingTaskActivity;
import com.tormedor.xinfenuser.activity.PayWebActivity;
import com.tormedor.xinfenuser.bean.UserBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.Backend;
import stubs.State;
import unnamed.HelpChatManager;
import unnamed.ObjectUtils;

/** The errand and housekeeping screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ErrandScreensTest {
    /**
     * Set in setUp. Seeded tasks use its userId as publisherId and its phone as contactPhone.
     */
    private State.Account user;

    @Before
    public void setUp() {
        TestSupport.startBackend();
        ObjectUtils.prefs = null;
        // Drops the shared chat manager, so no instance from an earlier test is reused.
        HelpChatManager.instance = null;
        user = State.createAccount("13900000008", "pw");
        State.login(user);
        // Converts the account's JSON into the UserBean the app keeps as its current user.
        ObjectUtils.saveUser(new Gson().fromJson(user.toJson(), UserBean.class));
    }

    /** A task of the user as the stand-in keeps it after a publish (and a claimer, when claimed). */
    private JsonObject task(String bizType, String status, String phase) {
        JsonObject t = new JsonObject();
        // The id comes from State.nextId for the table, and the task screens look tasks up by it.
        t.addProperty("id", State.nextId("help_tasks"));
        t.addProperty("bizType", bizType);
        t.addProperty("publisherId", user.userId);
        t.addProperty("title", "买两斤苹果");
        t.addProperty("description", "要红富士");
        t.addProperty("address", "钟山大道");
        t.addProperty("contactPhone", user.phone);
        t.addProperty("reward", 6.0);
        t.addProperty("status", status);
        t.addProperty("phase", phase);
        // Only claimed tasks get claimer 77; others get 0. The claimer name and phone are set
        // either way.
        t.addProperty("claimerId", "claimed".equals(status) ? 77 : 0);
        t.addProperty("claimerName", "小王");
        t.addProperty("claimerPhone", "13700000077");
        t.addProperty("createTime", "2026-12-16 09:00:00");
        State.table("help_tasks").add(t);
        return t;
    }




    /**
     * Robolectric hands out each started intent once, so consecutive calls return the started
     * activities in order.
     */
    private static Intent started(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The latest dialog's OK; AlertDialog hands the click to its listener through the looper. */
    private static void ok() {
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setClass replaces any component on the intent, so callers pass only the extras.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** Phone, time window, then the Alipay button up to the pay confirmation dialog. */
    private static void payWithAlipay(HelpPublishActivity a) {
        ((EditText) a.findViewById(R.id.et_phone)).setText("13900000008");
        // The start and end time pickers are each accepted with their preset values through ok().
        a.expectStartView.performClick();
        ok();
        a.expectEndView.performClick();
        ok();
        // The Alipay button (WeChat is not set up, the test channel is off) asks to confirm the address.
        assertEquals(2, a.payLayout.getChildCount());
        // Child 0 is the first pay button. Its tap opens the address confirmation, and that
        // dialog's OK leads to the pay dialog.
        a.payLayout.getChildAt(0).performClick();
        dialog().findViewById(R.id.btn_dialog_ok).performClick();
        // Waits until the latest dialog is the one with the confirm-pay button.
        waitFor(() -> dialog().findViewById(R.id.btn_confirm_pay) != null);
    }

    @Test
    public void shopListCategoriesOpenPublishAndMyTasks() {
        // The shop list starts with one shop.
        HelpShopActivity a = open(HelpShopActivity.class, new Intent());
        RecyclerView rv = a.findViewById(R.id.rv_shops);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("凉都五金店", text(row(rv, 0), R.id.tv_shop_name));
        // Category index 3 reloads the list with that category's shops.
        a.categoryViews.get(3).performClick();
        waitFor(() -> "凉都鲜果铺".equals(text(row(rv, 0), R.id.tv_shop_name)));
        // The go button opens the publish screen with help_shop_id 1.
        row(rv, 0).findViewById(R.id.btn_go).performClick();
        Intent publish = started(a);
        assertEquals(HelpPublishActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals(1, publish.getIntExtra("help_shop_id", 0));
        // Status index 2 opens the task list with extra_kind "delivering".
        a.statusViews.get(2).performClick();
        assertEquals("delivering", started(a).getStringExtra("extra_kind"));
        a.searchInput.setText("面馆");
        // Search runs on the button tap and loads asynchronously, so the test waits for the
        // result.
        a.findViewById(R.id.btn_search).performClick();
        waitFor(() -> "水城老面馆".equals(text(row(rv, 0), R.id.tv_shop_name)));
    }

    @Test
    public void shopDetailFromBackendAndPublishEntry() {
        // The shop id arrives as extra_shop_id. The name and category are then loaded from the
        // backend.
        HelpShopDetailActivity a = open(HelpShopDetailActivity.class, new Intent().putExtra("extra_shop_id", 2));
        waitFor(() -> "水城老面馆".equals(a.shopNameText.getText().toString()));
        assertEquals("美食帮买帮送", a.categoryText.getText().toString());
        a.findViewById(R.id.btn_go_help).performClick();
        Intent publish = started(a);
        assertEquals(HelpPublishActivity.class.getName(), publish.getComponent().getClassName());
        // The publish screen gets the same shop id, 2.
        assertEquals(2, publish.getIntExtra("help_shop_id", 0));
    }

    @Test
    public void publishWithTwoAddressesTimeWindowFeeAndAlipayCashier() {
        HelpPublishActivity a = open(HelpPublishActivity.class, new Intent());
        // 代买 opens the pickup section: goods are fetched at one address and brought to another.
        ((ViewGroup) a.findViewById(R.id.layout_cats)).getChildAt(0).performClick();
        ((EditText) a.findViewById(R.id.et_address_delivery)).setText("水城古镇");
        ((EditText) a.findViewById(R.id.et_title)).setText("帮我取快递");
        ((EditText) a.findViewById(R.id.et_desc)).setText("菜鸟驿站两个件");
        ((EditText) a.findViewById(R.id.et_goods_advance)).setText("20");
        EditText address = a.findViewById(R.id.et_address);
        address.setText("明湖湿地公园");
        // The IME done action sends the address off to be located and a fee to be estimated. The
        // test waits until deliveryFee is set.
        address.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> a.deliveryFee > 0);
        // The reward field is filled with the estimated fee, 5.00.
        assertEquals("5.00", a.rewardEdit.getText().toString());
        // A goods advance over the 5000 limit is refused rather than charged as 5000.
        waitFor(() -> a.payLayout.getChildCount() == 2);
        ((EditText) a.findViewById(R.id.et_goods_advance)).setText("6000");
        // The first pay button checks the advance before paying, and 6000 is refused with a toast.
        a.payLayout.getChildAt(0).performClick();
        assertEquals("货品预付款单笔最高 5000 元", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_goods_advance)).setText("20");
        payWithAlipay(a);
        // The fresh estimate runs from the geocoded pickup: 3.3 km, ¥5 + 0.3 km x ¥1.50.
        assertEquals("¥25.38", ((TextView) dialog().findViewById(R.id.tv_pay_amount)).getText().toString());
        // Confirming creates the task and opens PayWebActivity with the trade number.
        dialog().findViewById(R.id.btn_confirm_pay).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent pay = started(a);
        assertEquals(PayWebActivity.class.getName(), pay.getComponent().getClassName());
        List<JsonObject> tasks = State.table("help_tasks");
        assertEquals(1, tasks.size());
        // The task waits for payment, and its payTradeNo matches the out_trade_no passed to the
        // pay screen.
        assertEquals("waiting_payment", tasks.get(0).get("status").getAsString());
        assertEquals(pay.getStringExtra("out_trade_no"), tasks.get(0).get("payTradeNo").getAsString());
        assertEquals(20.0, tasks.get(0).get("goodsAdvance").getAsDouble(), 0.001);
        // The address is stored as the et_address_delivery text, an arrow, then the et_address
        // text.
        assertEquals("水城古镇 → 明湖湿地公园", tasks.get(0).get("address").getAsString());
    }

    @Test
    public void housekeepingPublishChargesFlatPricePlusSurcharge() {
        // The biz_type extra switches the publish screen to housekeeping.
        HelpPublishActivity a = open(HelpPublishActivity.class, new Intent().putExtra("biz_type", "housekeeping"));
        ((EditText) a.findViewById(R.id.et_title)).setText("厨房油烟机深度清洗");
        ((EditText) a.findViewById(R.id.et_desc)).setText("油烟机和灶台");
        a.rewardEdit.setText("8");
        EditText address = a.findViewById(R.id.et_address);
        address.setText("明湖湿地公园");
        address.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> a.hasDeliveryLocation);
        // Lets late updates land, so the next check proves the located address did not replace the
        // entered price of 8.
        TestSupport.settle();
        assertEquals("8", a.rewardEdit.getText().toString());
        payWithAlipay(a);
        // The total is ¥18.00 against an entered 8, so the surcharge added here is ¥10.
        assertEquals("¥18.00", ((TextView) dialog().findViewById(R.id.tv_pay_amount)).getText().toString());
        dialog().findViewById(R.id.btn_confirm_pay).performClick();
        waitFor(() -> State.table("help_tasks").size() == 1);
        // The stored reward is the full 18, not the 8 that was entered.
        assertEquals(18.0, State.table("help_tasks").get(0).get("reward").getAsDouble(), 0.001);
    }

    @Test
    public void myTasksTabsAndDetail() {
        JsonObject t = task("help", "open", "");
        // One open task and one claimed task in the delivering phase.
        task("help", "claimed", "delivering");
        HelpTaskActivity a = open(HelpTaskActivity.class, new Intent());
        RecyclerView rv = a.findViewById(R.id.rv_tasks);
        // The first tab lists only the open task.
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("待骑手接单", text(row(rv, 0), R.id.tv_status));
        row(rv, 0).performClick();
        Intent detail = started(a);
        assertEquals(HelpTaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(t.get("id").getAsInt(), detail.getIntExtra("task_id", 0));
        // Tab index 2 lists the delivering task, and its chat button opens HelpChatActivity.
        a.tabViews.get(2).performClick();
        waitFor(() -> "配送中".equals(text(row(rv, 0), R.id.tv_status)));
        row(rv, 0).findViewById(R.id.btn_chat).performClick();
        assertEquals(HelpChatActivity.class.getName(), started(a).getComponent().getClassName());
    }

    @Test
    public void taskDetailCancel() {
        JsonObject t = task("help", "open", "");
        HelpTaskDetailActivity a = open(HelpTaskDetailActivity.class, new Intent().putExtra("task_id", t.get("id").getAsInt()));
        waitFor(() -> "待接单".equals(a.statusText.getText().toString()));
        // Cancelling asks for confirmation first, which ok() accepts.
        a.cancelButton.performClick();
        ok();
        waitFor(() -> "已取消".equals(a.statusText.getText().toString()));
        // The backend updated the seeded JsonObject itself, so the test object t shows the new
        // status.
        assertEquals("cancelled", t.get("status").getAsString());
    }

    @Test
    public void taskDetailGoodsAmountDialogAccepts() {
        // A claimed task with a pending goods amount of 42.5 against a 50 advance, and three
        // rejections left.
        JsonObject t = task("help", "claimed", "picked");
        t.addProperty("goodsAdvance", 50.0);
        t.addProperty("goodsReal", 42.5);
        t.addProperty("goodsStatus", "pending");
        t.addProperty("goodsRejectLeft", 3);
        HelpTaskDetailActivity a = open(HelpTaskDetailActivity.class, new Intent().putExtra("task_id", t.get("id").getAsInt()));
        // The finish button turns into the accept-amount button, and the reject button shows the
        // rejections left.
        waitFor(() -> "同意金额 ¥42.50".equals(a.finishButton.getText().toString()));
        assertEquals("拒绝金额(3次)", a.rejectButton.getText().toString());
        // Accepts the goods-amount dialog that the screen showed on opening. The backend then sets
        // goodsStatus to confirmed on t.
        ok();
        waitFor(() -> "confirmed".equals(t.get("goodsStatus").getAsString()));
    }

    @Test
    public void chatSendsTextAndPollsReplies() {
        JsonObject t = task("help", "claimed", "picked");
        HelpChatActivity a = open(HelpChatActivity.class, new Intent().putExtra("task_id", t.get("id").getAsInt()));
        a.inputField.setText("到楼下打电话");
        a.sendButton.performClick();
        // Sending writes one row to help_chat.
        waitFor(() -> State.table("help_chat").size() == 1);
        JsonObject reply = new JsonObject();
        reply.addProperty("id", State.nextId("help_chat"));
        reply.add("taskId", t.get("id"));
        reply.addProperty("senderType", "rider");
        reply.addProperty("content", "好的");
        reply.addProperty("msgType", "text");
        reply.addProperty("isRead", 0);
        // The reply is added straight to the table as if a rider had sent it. The screen's polling
        // picks it up within waitFor.
        State.table("help_chat").add(reply);
        waitFor(() -> a.messages.size() == 2);
        assertEquals("好的", a.messages.get(1).getContent());
    }

    @Test
    public void housekeepingMerchantsAndFilter() {
        HousekeepingMainActivity a = open(HousekeepingMainActivity.class, new Intent());
        // Three housekeeping merchants load asynchronously.
        waitFor(() -> a.filteredShops.size() == 3);
        ((EditText) a.findViewById(R.id.et_search)).setText("保洁");
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.rv_shop_list)).getAdapter().getItemCount());
    }

    @Test
    public void housekeepingTasksTabsAndDetail() {
        JsonObject t = task("housekeeping", "open", "");
        HousekeepingTaskActivity a = open(HousekeepingTaskActivity.class, new Intent());
        waitFor(() -> a.adapter.getItemCount() == 1);
        // The first showing asks for the list twice (onCreate, onResume): both answers land first.
        TestSupport.settle();
        // The done tab is empty, and switching back to the open tab shows the one task.
        a.tabDone.performClick();
        waitFor(() -> a.adapter.getItemCount() == 0);
        a.tabOpen.performClick();
        waitFor(() -> a.adapter.getItemCount() == 1);
        // The row opens the detail with biz_type housekeeping and the task's id.
        row(a.rvTasks, 0).performClick();
        Intent detail = started(a);
        assertEquals("housekeeping", detail.getStringExtra("biz_type"));
        assertEquals(t.get("id").getAsInt(), detail.getIntExtra("task_id", 0));
    }
}
