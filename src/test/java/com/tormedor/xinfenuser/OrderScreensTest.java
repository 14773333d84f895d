/*
 * Drives the order, payment and chat screens under Robolectric. Each test puts orders or chat
 * messages straight into the backend's tables, opens a screen with the intent extras it reads,
 * waits for its replies, then checks the rows it shows, the screens it starts, its result and the
 * backend records it changed. setUp starts the backend, clears the static caches these screens
 * share and signs in a fresh account, whose id order() stamps onto every order. The small helpers
 * turn records, started intents and dialogs into values the checks compare.
 */
package com.tormedor.xinfenuser;

import static com.tormedor.xinfenuser.TestSupport.row;
import static com.tormedor.xinfenuser.TestSupport.text;
import static com.tormedor.xinfenuser.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tormedor.xinfenuser.activity.CancelOrderActivity;
import com.tormedor.xinfenuser.activity.ChatRiderActivity;
import com.tormedor.xinfenuser.activity.ChatShopActivity;
import com.tormedor.xinfenuser.activity.HelpPublishActivity;
import com.tormedor.xinfenuser.activity.MyOrderActivity;
import com.tormedor.xinfenuser.activity.OrderCommentActivity;
import com.tormedor.xinfenuser.activity.OrderDetailActivity;
import com.tormedor.xinfenuser.activity.OrderListActivity;
import com.tormedor.xinfenuser.activity.PayActivity;
import com.tormedor.xinfenuser.activity.PayWebActivity;
import com.tormedor.xinfenuser.bean.OrderBean;
import com.tormedor.xinfenuser.bean.OrderCommentBean;
import com.tormedor.xinfenuser.bean.UserBean;
import com.tormedor.xinfenuser.utils.DataManager;
import com.tormedor.xinfenuser.wxapi.WXPayEntryActivity;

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
import unnamed.AppState;
import unnamed.HelpChatManager;
import unnamed.ObjectUtils;
import unnamed.WxResultCallback;

/** The order, payment and chat screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrderScreensTest {
    /**
     * The account signed in by setUp; order() copies its userId onto each order so the backend
     * returns those orders as this user's.
     */
    private State.Account user;

    @Before
    public void setUp() {
        TestSupport.startBackend();
        ObjectUtils.prefs = null;
        // The shared order and comment lists are nulled so they are built afresh for this test
        // rather than carried over from an earlier one.
        DataManager.orderList = null;
        DataManager.commentList = null;
        // Nulled so the chat manager is created anew for this test.
        HelpChatManager.instance = null;
        user = State.createAccount("13900000001", "pw");
        State.login(user);
        ObjectUtils.saveUser(new Gson().fromJson(user.toJson(), UserBean.class));
    }

    /** An order of the user, kept by the stand-in as OrderConfirmActivity's create leaves it. */
    private JsonObject order(String id, String status) {
        // The fixed fields are parsed from JSON, then id, user and status are added. So for id
        // "A1" the orderNo is "NOA1", and the total is always 39.0.
        JsonObject o = JsonParser.parseString("{\"orderNo\":\"NO" + id + "\",\"realPay\":39.0,"
                + "\"shopInfo\":{\"shopId\":1003,\"shopName\":\"示例小吃店\",\"shopPhone\":\"0858-1234567\"},"
                + "\"goodsList\":[{\"goodsId\":\"g1\",\"goodsName\":\"羊肉粉\",\"price\":18.0,\"quantity\":2}],"
                + "\"receiverName\":\"张三\",\"receiverAddress\":\"钟山大道1号\",\"riderPhone\":\"13700000009\"}").getAsJsonObject();
        o.addProperty("orderId", id);
        o.addProperty("userId", user.userId);
        o.addProperty("status", status);
        // The returned object is the same one held in the table, so a test can change its status
        // in place and read back fields the app writes into it.
        State.table("orders").add(o);
        return o;
    }

    /** A message of the merchant (or rider) in an order chat, not yet read. */
    private static void merchantSays(String orderId, String text) {
        // Each message takes the next order_chat id. isRead 0 marks it unread, and that is what
        // the unread badge counts.
        JsonObject m = new JsonObject();
        m.addProperty("id", State.nextId("order_chat"));
        m.addProperty("orderId", orderId);
        m.addProperty("senderName", "示例小吃店");
        m.addProperty("senderType", "merchant");
        m.addProperty("content", text);
        m.addProperty("msgType", "text");
        m.addProperty("isRead", 0);
        State.table("order_chat").add(m);
    }

    /**
     * Gson maps the stored record straight onto OrderBean, so the extras a screen receives match
     * what the backend holds.
     */
    private static OrderBean bean(JsonObject o) {
        return new Gson().fromJson(o, OrderBean.class);
    }

    private static String status(JsonObject o) {
        return o.get("status").getAsString();
    }

    /** Runs the main looper until the condition holds; replies come from OkHttp's threads. */



    private static String started(Activity a) {
        // Uses up the next started intent and returns its full class name; a start must already be
        // queued.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setClass fills in the component on the caller's intent so its extras reach the screen,
        // and setup runs the activity through to resumed.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    @Test
    public void orderListTabsUnreadCountAndDetail() {
        // One open and one completed order. The default tab shows only the open one, so the screen
        // holds two orders but the adapter has one row.
        order("A1", "wait_merchant");
        order("A2", "completed");
        merchantSays("A1", "您好，马上出餐");
        OrderListActivity a = open(OrderListActivity.class, new Intent());
        RecyclerView rv = a.findViewById(R.id.rv_order_list);
        waitFor(() -> a.orders.size() == 2 && rv.getAdapter().getItemCount() == 1);
        assertEquals("待商家接单", text(row(rv, 0), R.id.tv_order_status));
        // HelpChatManager's poll brings the merchant's unread message onto the card.
        waitFor(() -> row(rv, 0).findViewById(R.id.tv_unread_badge).getVisibility() == View.VISIBLE);
        assertEquals("1", text(row(rv, 0), R.id.tv_unread_badge));

        // The completed tab swaps the rows in place. Its first row is then A2, whose card must
        // open OrderDetailActivity with that order under order_data.
        a.findViewById(R.id.tab_completed).performClick();
        assertEquals("已完成", text(row(rv, 0), R.id.tv_order_status));
        row(rv, 0).findViewById(R.id.layout_card_content).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("A2", ((OrderBean) detail.getParcelableExtra("order_data")).getOrderId());
    }

    @Test
    public void myOrdersListsEveryStatus() {
        // The rows come back in the reverse of the order the records were added: cancelled first,
        // waiting payment last.
        order("B1", "waiting_payment");
        order("B2", "delivering");
        order("B3", "cancelled");
        MyOrderActivity a = open(MyOrderActivity.class, new Intent());
        waitFor(() -> a.orders.size() == 3);
        RecyclerView rv = a.findViewById(R.id.rv_order);
        assertEquals("已取消", text(row(rv, 0), R.id.tv_order_status));
        // The delivering label carries more text after its prefix, so only the start is checked.
        assertTrue(text(row(rv, 1), R.id.tv_order_status).startsWith("配送中"));
        assertEquals("待支付", text(row(rv, 2), R.id.tv_order_status));
    }

    @Test
    public void orderDetailFollowsServerAndOpensActions() {
        JsonObject o = order("C1", "wait_merchant");
        OrderDetailActivity a = open(OrderDetailActivity.class, new Intent().putExtra("order_data", bean(o)));
        // The status title is set from the passed bean straight away, while the cancel button
        // waits for the server's answer.
        assertEquals("待商家接单", a.statusTitleText.getText().toString());
        waitFor(() -> a.cancelOrderButton.getVisibility() == View.VISIBLE);
        assertEquals("钟山大道1号", a.addressText.getText().toString());
        // realPay 39.0 is shown with two decimals, as "¥39.00".
        assertEquals("¥39.00", a.totalText.getText().toString());
        assertEquals(1, a.dishAdapter.getItemCount());
        // Each action button starts its own screen. started() uses up each intent, so every check
        // sees the next one.
        a.findViewById(R.id.btn_cancel_order).performClick();
        assertEquals(CancelOrderActivity.class.getName(), started(a));
        a.findViewById(R.id.btn_contact_shop).performClick();
        assertEquals(ChatShopActivity.class.getName(), started(a));
        a.findViewById(R.id.btn_tip_rider).performClick();
        assertEquals(ChatRiderActivity.class.getName(), started(a));

        // The order is delivered; the 10 s refresh shows it and offers the comment.
        o.addProperty("status", "completed");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor(() -> a.statusTitleText.getText().toString().equals("已完成"));
        assertEquals(View.GONE, a.cancelOrderButton.getVisibility());
        // A second 10 s is advanced before the comment button is expected, so it appears on a
        // later refresh than the status change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor(() -> a.commentButton.getVisibility() == View.VISIBLE);
        a.commentButton.performClick();
        assertEquals(OrderCommentActivity.class.getName(), started(a));
    }

    @Test
    public void cancelNeedsReasonThenSendsReasonAndRemark() {
        JsonObject o = order("D1", "wait_merchant");
        CancelOrderActivity a = open(CancelOrderActivity.class, new Intent().putExtra("order_id", "D1"));
        // Submitting without a reason must only show a toast, leaving the order's status on the
        // backend unchanged.
        a.submitButton.performClick();
        assertEquals("请选择取消原因", ShadowToast.getTextOfLatestToast());
        assertEquals("wait_merchant", status(o));

        // After the confirm dialog's positive button, reason row 1 and the remark are joined with
        // a full-width colon into cancelReason. The status becomes canceling and the screen
        // returns RESULT_OK.
        row(a.reasonList, 1).performClick();
        a.remarkInput.setText("等太久");
        a.submitButton.performClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("canceling", status(o));
        assertEquals("商家接单太慢：等太久", o.get("cancelReason").getAsString());
    }

    @Test
    public void commentShowsInShopComments() {
        OrderBean done = bean(order("E1", "completed"));
        OrderCommentActivity a = open(OrderCommentActivity.class, new Intent().putExtra("order_data", done));
        // The third star sets the rating to 3.0, and the counter shows 7/500 for the
        // seven-character text.
        a.starViews[2].performClick();
        assertEquals(3.0f, a.rating, 0f);
        a.commentEditText.setText("分量足，送得快");
        assertEquals("7/500", a.charCountView.getText().toString());
        // Submit finishes the screen with no wait, and the comment can then be read through
        // DataManager both by shop 1003 and by order.
        a.submitButton.performClick();
        assertTrue(a.isFinishing());
        List<OrderCommentBean> shopComments = DataManager.getCommentsByShop(1003L);
        assertEquals("分量足，送得快", shopComments.get(0).getContent());
        assertEquals(3.0f, shopComments.get(0).getRating(), 0f);
        assertTrue(DataManager.hasCommentForOrder("E1"));
    }

    @Test
    public void payMovesOrderOnlyWhenBillingHostSettledIt() {
        JsonObject o = order("F1", "waiting_payment");
        Intent pay = new Intent().putExtra("order_id", "F1").putExtra("amount", 39f);
        // The first attempt selects method 2 and ends with the order still waiting payment,
        // because the billing side has not settled F1. The extra 1 s of idling lets any late reply
        // land before the check.
        PayActivity a = open(PayActivity.class, pay);
        assertEquals("¥39.00", a.amountText.getText().toString());
        a.alipayLayout.performClick();
        assertEquals(2, a.selectedPayMethod);
        a.payButton.performClick();
        waitFor(() -> a.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("waiting_payment", status(o));

        // After markPaid, a new pay screen opened with the same intent must move the order to
        // wait_merchant and return RESULT_OK.
        Backend.markPaid("F1");
        PayActivity b = open(PayActivity.class, pay);
        b.payButton.performClick();
        waitFor(() -> status(o).equals("wait_merchant"));
        assertEquals(Activity.RESULT_OK, shadowOf(b).getResultCode());
    }

    @Test
    public void webPayPollsUntilPaidAndAsksBeforeLeaving() {
        PayWebActivity a = open(PayWebActivity.class, new Intent()
                .putExtra("pay_url", "https://shop.example/pay/cashier?outTradeNo=T100")
                .putExtra("out_trade_no", "T100").putExtra("pay_title", "跑腿费支付"));
        // The screen must load the given pay URL into its WebView.
        assertEquals("https://shop.example/pay/cashier?outTradeNo=T100", shadowOf(a.webView).getLastLoadedUrl());
        // 4 s of looper time lets at least one status poll run; while unpaid, the screen stays
        // open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        waitFor(() -> a.pollCount >= 1);
        assertTrue(!a.isFinishing());
        // Back asks before leaving. The negative button keeps the screen open, so polling goes on.
        a.onBackPressed();
        assertTrue(dialog().isShowing());
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // Once the trade is marked paid, the next poll finishes the screen with RESULT_OK and
        // returns the trade number under tradeNo.
        Backend.markPaid("T100");
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("T100", shadowOf(a).getResultIntent().getStringExtra("tradeNo"));
    }

    @Test
    public void weChatHandsPayResultToWaitingScreen() {
        // HelpPublishActivity waits for the result of the payment it sent to WeChat.
        HelpPublishActivity waiting = Robolectric.buildActivity(HelpPublishActivity.class).setup().get();
        // WXPayEntryActivity reads the app id and the result callback from static fields. The
        // callback is built with the waiting screen and trade number T200.
        AppState.appId = "wx-stand-in";
        AppState.resultCallback = new WxResultCallback(waiting, "T200", 1);
        // WeChat answers the way the SDK's message channel does: the response bundle, a token and
        // a checksum over content, SDK version and sending package.
        Bundle bundle = new Bundle();
        PayResp resp = new PayResp();
        // errCode -2 must lead to the cancelled-payment toast.
        resp.errCode = -2;
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=wx-stand-in";
        int sdk = com.tencent.mm.opensdk.constants.Build.SDK_INT;
        Intent fromWeChat = new Intent().putExtras(bundle).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, sdk, "com.tencent.mm"));
        // The entry screen handles the intent during setup and finishes itself.
        WXPayEntryActivity entry = open(WXPayEntryActivity.class, fromWeChat);
        assertTrue(entry.isFinishing());
        assertEquals("已取消支付", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shopChatSendsTextAndImageAndShowsReplies() throws Exception {
        JsonObject o = order("G1", "delivering");
        merchantSays("G1", "您好");
        ChatShopActivity a = open(ChatShopActivity.class, new Intent().putExtra("order_data", bean(o)));
        // The title is built from orderNo. The merchant message already stored gives one row,
        // labelled with the shop name and a merchant tag.
        assertEquals("订单聊天 · NOG1", a.titleText.getText().toString());
        waitFor(() -> a.messages.size() == 1);
        assertEquals("示例小吃店（商家）", text(row(a.messageList, 0), R.id.tv_sender_name));

        a.messageInput.setText("请放门口");
        // Sending must store the text as the table's second record.
        a.sendButton.performClick();
        waitFor(() -> State.table("order_chat").size() == 2);
        assertEquals("请放门口", State.table("order_chat").get(1).get("content").getAsString());

        // A three-byte file in the cache is returned as the picker's result, and its URI must lead
        // to a stored message of type image.
        java.io.File photo = new java.io.File(a.getCacheDir(), "p.jpg");
        java.nio.file.Files.write(photo.toPath(), new byte[]{1, 2, 3});
        a.albumLayout.performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        waitFor(() -> State.table("order_chat").size() == 3);
        assertEquals("image", State.table("order_chat").get(2).get("msgType").getAsString());

        // The merchant answers; the 3 s poll shows it.
        merchantSays("G1", "好的");
        // The four rows are the first merchant message, the sent text, the image and the reply.
        waitFor(() -> a.messages.size() == 4);
        assertEquals("好的", text(row(a.messageList, 3), R.id.tv_msg_content));
    }

    @Test
    public void riderChatLoadsAndSends() {
        OrderBean delivering = bean(order("H1", "delivering"));
        // The rider chat record carries the rider, the order and this user's id, matching the
        // extras the screen is opened with.
        JsonObject m = JsonParser.parseString("{\"riderId\":\"13700000009\",\"orderId\":\"H1\",\"type\":3,"
                + "\"content\":\"马上到\",\"isRead\":false}").getAsJsonObject();
        m.addProperty("userId", user.userId);
        State.table("rider_chat").add(m);
        ChatRiderActivity a = open(ChatRiderActivity.class, new Intent().putExtra("order_data", delivering)
                .putExtra("order_id", "H1").putExtra("rider_id", "13700000009").putExtra("rider_name", "配送骑手"));
        waitFor(() -> a.messages.size() == 1);
        assertEquals("马上到", text(row(a.messageList, 0), R.id.tv_msg_content));

        a.messageInput.setText("好的，谢谢");
        a.sendButton.performClick();
        // Sending must store the text as the second rider chat record and then show it as a second
        // row.
        waitFor(() -> State.table("rider_chat").size() == 2);
        assertEquals("好的，谢谢", State.table("rider_chat").get(1).get("content").getAsString());
        waitFor(() -> a.messages.size() == 2);
    }
}
