package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Order, payment-status and order-chat endpoints of the backend STAND-IN (not the real backend).
 *
 * <p>Table "orders": one record per order in the shape the app's OrderBean reads, plus "userId"
 * (the owner): orderId, orderNo, userId, status (waiting_payment, wait_merchant, accepted,
 * preparing, waiting_rider, picked, delivering, completed, canceling, cancelled), shopInfo
 * {shopId, shopName, shopPhone, shopAvatar}, shopName, goodsList [{goodsId, goodsName, price,
 * quantity, goodsImg}], realPay, deliveryFee, remark, receiverName, receiverPhone,
 * receiverAddress, riderPhone, createTime ("yyyy-MM-dd HH:mm:ss"), createTimeStamp, payTime,
 * shopAcceptTime, riderAcceptTime, finishTime, cancelTime (epoch ms), cancelReason,
 * cancelDecision. canCancel is computed on every reply. An order's payment is settled only by
 * the billing host: State.isPaid(orderId), which only tests set (Backend.markPaid).
 *
 * <p>Table "order_chat": {id, orderId, senderId, senderName, senderType (user, merchant, rider),
 * content, msgType (text, image, delivery_photos), isRead (0/1, read by the user), createTime}.
 * Table "rider_chat": {id, riderId, orderId, userId, type (3 the rider's, 0 the user's), content,
 * time, isRead}. Merchant and rider apps are absent: tests add their messages to these tables.
 */
final class OrderRoutes {

    private OrderRoutes() {
    }

    static void register(Router r) {
        r.get("api/order/list", OrderRoutes::list);
        r.get("api/order/detail", OrderRoutes::detail);
        r.post("api/order/cancel", OrderRoutes::cancel);
        r.post("api/order/pay", OrderRoutes::pay);
        r.post("api/order/confirm", OrderRoutes::confirm);
        r.get("api/pay/status", OrderRoutes::payStatus);
        r.get("api/order/chat/list", OrderRoutes::chatList);
        r.post("api/order/chat/send", OrderRoutes::chatSend);
        r.post("api/order/chat/upload_image", OrderRoutes::uploadImage);
        r.get("api/order/chat/unread_all", OrderRoutes::unreadAll);
        r.get("api/chat/riderList", OrderRoutes::riderList);
        r.post("api/chat/sendToRider", OrderRoutes::sendToRider);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** The user's own order, or null. */
    static JsonObject ownOrder(State.Account user, String orderId) {
        JsonObject o = State.find("orders", "orderId", orderId);
        return o != null && o.get("userId").getAsInt() == user.userId ? o : null;
    }

    /** The user's own order, else the handler answers 404 at once (as req.loggedIn() answers needLogin). */
    static JsonObject ownOrderOr404(State.Account user, String orderId) {
        JsonObject o = ownOrder(user, orderId);
        if (o == null) {
            throw new Reply.Stop(Reply.fail(404, "订单不存在"));
        }
        return o;
    }

    static String status(JsonObject o) {
        return o.get("status").getAsString();
    }

    /** The order as the app reads it: a copy with canCancel (only before the merchant prepares). */
    static JsonObject toApp(JsonObject o) {
        JsonObject c = o.deepCopy();
        String s = status(o);
        c.addProperty("canCancel", s.equals("waiting_payment") || s.equals("wait_merchant") || s.equals("accepted"));
        return c;
    }

    /** status=all or one status code; newest first. */
    static Reply list(Req req) {
        State.Account user = req.loggedIn();
        String status = req.param("status");
        int page = Math.max(1, req.intParam("page", 1));
        int size = Math.max(1, req.intParam("pageSize", 20));
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : State.table("orders")) {
            if (o.get("userId").getAsInt() == user.userId
                    && (status == null || status.equals("all") || status.equals(status(o)))) {
                mine.add(0, toApp(o));
            }
        }
        int from = Math.min(mine.size(), (page - 1) * size);
        return Reply.ok(mine.subList(from, Math.min(mine.size(), from + size)));
    }

    static Reply detail(Req req) {
        State.Account user = req.loggedIn();
        JsonObject o = ownOrderOr404(user, req.param("orderId"));
        return Reply.ok(toApp(o));
    }

    /**
     * An unpaid order is cancelled at once; a paid one not yet prepared waits for the merchant
     * (canceling); later ones are refused.
     */
    static Reply cancel(Req req) {
        State.Account user = req.loggedIn();
        JsonObject o = ownOrderOr404(user, req.param("orderId"));
        String reason = req.param("reason");
        if (reason == null || reason.trim().isEmpty()) {
            return Reply.fail(400, "请选择取消原因");
        }
        if (!toApp(o).get("canCancel").getAsBoolean()) {
            return Reply.fail(400, "商家已出餐，无法取消");
        }
        o.addProperty("cancelReason", reason);
        if (status(o).equals("waiting_payment")) {
            o.addProperty("status", "cancelled");
            o.addProperty("cancelDecision", "user_direct_cancelled");
            o.addProperty("cancelTime", System.currentTimeMillis());
            return Reply.ok("订单已取消");
        }
        o.addProperty("status", "canceling");
        return Reply.ok("取消申请已提交");
    }

    /** The app reports a payment; only a payment the billing host settled moves the order on. */
    static Reply pay(Req req) {
        State.Account user = req.loggedIn();
        JsonObject o = ownOrderOr404(user, req.param("orderId"));
        if (!status(o).equals("waiting_payment")) {
            return Reply.fail(400, "订单状态不允许支付");
        }
        if (!State.isPaid(o.get("orderId").getAsString())) {
            return Reply.fail(402, "未查到支付结果");
        }
        o.addProperty("status", "wait_merchant");
        o.addProperty("payTime", System.currentTimeMillis());
        return Reply.ok("支付成功");
    }

    /** Receipt confirmed: a paid order still in progress becomes completed. */
    static Reply confirm(Req req) {
        State.Account user = req.loggedIn();
        JsonObject o = ownOrderOr404(user, req.param("orderId"));
        String s = status(o);
        if (s.equals("waiting_payment") || s.equals("completed") || s.startsWith("cancel")) {
            return Reply.fail(400, "订单状态不允许确认收货");
        }
        o.addProperty("status", "completed");
        o.addProperty("finishTime", System.currentTimeMillis());
        return Reply.ok("已确认收货");
    }

    /** {paid, tradeNo}: paid only once the billing host (a test) settled that trade number. */
    static Reply payStatus(Req req) {
        String tradeNo = req.param("outTradeNo");
        if (tradeNo == null || tradeNo.isEmpty()) {
            return Reply.fail(400, "缺少商户订单号");
        }
        JsonObject d = new JsonObject();
        d.addProperty("paid", State.isPaid(tradeNo));
        d.addProperty("tradeNo", tradeNo);
        return Reply.ok(d);
    }

    /** {messages, unreadCount, orderId, orderNo}; the user has now read the others' messages. */
    static Reply chatList(Req req) {
        State.Account user = req.loggedIn();
        JsonObject o = ownOrderOr404(user, req.param("order_id"));
        JsonArray messages = new JsonArray();
        int unread = 0;
        for (JsonObject m : State.table("order_chat")) {
            if (m.get("orderId").getAsString().equals(o.get("orderId").getAsString())) {
                if (m.get("isRead").getAsInt() == 0) {
                    unread++;
                }
                messages.add(m.deepCopy());
                m.addProperty("isRead", 1);
            }
        }
        JsonObject d = new JsonObject();
        d.add("messages", messages);
        d.addProperty("unreadCount", unread);
        d.add("orderId", o.get("orderId"));
        d.add("orderNo", o.get("orderNo"));
        return Reply.ok(d);
    }

    /** JSON {order_id, content, msg_type}; replies with the stored message. */
    static Reply chatSend(Req req) {
        State.Account user = req.loggedIn();
        JsonObject o = ownOrderOr404(user, req.param("order_id"));
        String content = req.param("content");
        if (content == null || content.trim().isEmpty()) {
            return Reply.fail(400, "消息内容不能为空");
        }
        String type = req.param("msg_type");
        JsonObject m = new JsonObject();
        m.addProperty("id", State.nextId("order_chat"));
        m.add("orderId", o.get("orderId"));
        m.addProperty("senderId", String.valueOf(user.userId));
        m.addProperty("senderName", user.nickname);
        m.addProperty("senderType", "user");
        m.addProperty("content", content);
        m.addProperty("msgType", "image".equals(type) ? "image" : "text");
        m.addProperty("isRead", 1);
        m.addProperty("createTime", now());
        State.table("order_chat").add(m);
        return Reply.ok(m);
    }

    static Reply uploadImage(Req req) {
        return upload(req, "chat");
    }

    /**
     * Multipart "file" of a chat image; raw reply {code, msg, data:{url}} with a server path
     * /uploads/&lt;kind&gt;_N.jpg. The errand chat uploads the same way.
     */
    static Reply upload(Req req, String kind) {
        req.loggedIn();
        Req.Part file = req.file("file");
        if (file == null || file.bytes.length == 0) {
            return Reply.fail(400, "请选择图片");
        }
        JsonObject d = new JsonObject();
        d.addProperty("url", "/uploads/" + kind + "_" + State.nextId(kind + "_uploads") + ".jpg");
        return Reply.ok(d);
    }

    /** orderId -> messages from the merchant or rider the user has not read, for every own order. */
    static Reply unreadAll(Req req) {
        State.Account user = req.loggedIn();
        JsonObject d = new JsonObject();
        for (JsonObject o : State.table("orders")) {
            if (o.get("userId").getAsInt() != user.userId) {
                continue;
            }
            String id = o.get("orderId").getAsString();
            int n = 0;
            for (JsonObject m : State.table("order_chat")) {
                if (m.get("orderId").getAsString().equals(id) && m.get("isRead").getAsInt() == 0) {
                    n++;
                }
            }
            d.addProperty(id, n);
        }
        return Reply.ok(d);
    }

    /** The user's messages with a rider (MessageBean shape), oldest first; now read. */
    static Reply riderList(Req req) {
        State.Account user = req.loggedIn();
        String riderId = req.param("riderId");
        int page = Math.max(1, req.intParam("page", 1));
        int size = Math.max(1, req.intParam("pageSize", 20));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : State.table("rider_chat")) {
            if (m.get("userId").getAsInt() == user.userId && m.get("riderId").getAsString().equals(riderId)) {
                list.add(m.deepCopy());
                m.addProperty("isRead", true);
            }
        }
        int from = Math.min(list.size(), (page - 1) * size);
        return Reply.ok(list.subList(from, Math.min(list.size(), from + size)));
    }

    /** Form riderId, orderId, content, type; the order must be the user's and have that rider. */
    static Reply sendToRider(Req req) {
        State.Account user = req.loggedIn();
        JsonObject o = ownOrder(user, req.param("orderId"));
        String riderId = req.param("riderId");
        if (o == null || riderId == null || !o.has("riderPhone") || o.get("riderPhone").isJsonNull()
                || !o.get("riderPhone").getAsString().equals(riderId)) {
            return Reply.fail(404, "该订单没有这位骑手");
        }
        String content = req.param("content");
        if (content == null || content.trim().isEmpty()) {
            return Reply.fail(400, "消息内容不能为空");
        }
        JsonObject m = new JsonObject();
        m.addProperty("id", State.nextId("rider_chat"));
        m.addProperty("riderId", riderId);
        m.add("orderId", o.get("orderId"));
        m.addProperty("userId", user.userId);
        m.addProperty("type", 0);
        m.addProperty("title", user.nickname);
        m.addProperty("content", content);
        m.addProperty("time", now());
        m.addProperty("isRead", true);
        State.table("rider_chat").add(m);
        return Reply.ok(m);
    }
}
