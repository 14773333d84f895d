/*
 * Serves errand and housekeeping requests from the in-memory tables of State. register binds each
 * path to a handler, and the two business types share the task handlers, with publish and list
 * taking the type as an argument. Every task handler first resolves the logged-in account and
 * reaches tasks only through their publisherId, and ownTaskOr404 ends a handler by throwing
 * Reply.Stop rather than returning. Reading a task through status() can change it: a
 * waiting_payment task whose payTradeNo State reports paid is rewritten to open in the shared
 * table, and kindOf, forApp, cancel, finish and alipayPrepare all go through that read. Each
 * publish or prepare with a pay channel stores a fresh trade number on the task, so isPaid checks
 * only the latest one. Messages stored here are marked read at once, and listing a chat marks the
 * rest read, so unread counts cover only messages stored with isRead 0.
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Errand (help-buy / 跑腿) and housekeeping endpoints of the backend STAND-IN (not the real
 * backend): partner shops, fee estimate, publish and pay, the user's tasks and their actions,
 * task chat, housekeeping merchants. Tasks live in table "help_tasks" in the field names the
 * app's HelpTaskBean reads; a task published with a pay channel waits for payment
 * (waiting_payment) until its trade number is paid, which only a test does (Backend.markPaid).
 * The pay config offers Alipay's web cashier only: WeChat is not set up and the test channel is
 * off.
 */
final class ErrandRoutes {

    private ErrandRoutes() {
    }

    static void register(Router r) {
        r.get("api/user/help/shops", ErrandRoutes::shops);
        r.get("api/user/help/shop", ErrandRoutes::shop);
        r.get("api/user/help/my_counts", ErrandRoutes::myCounts);
        r.post("api/user/help/fee", ErrandRoutes::fee);
        r.post("api/user/help/upload_image", ErrandRoutes::uploadImage);
        r.get("api/pay/config", ErrandRoutes::payConfig);
        r.post("api/user/help/publish", req -> publish(req, "help"));
        r.post("api/user/housekeeping/publish", req -> publish(req, "housekeeping"));
        r.post("api/user/help/pay/alipay/prepare", ErrandRoutes::alipayPrepare);
        r.get("api/user/help/list", req -> list(req, "help"));
        r.get("api/user/housekeeping/list", req -> list(req, "housekeeping"));
        r.get("api/user/help/detail", ErrandRoutes::detail);
        r.get("api/user/housekeeping/detail", ErrandRoutes::detail);
        r.post("api/user/help/cancel", ErrandRoutes::cancel);
        r.post("api/user/housekeeping/cancel", ErrandRoutes::cancel);
        r.post("api/user/help/finish", ErrandRoutes::finish);
        r.post("api/user/housekeeping/finish", ErrandRoutes::finish);
        r.get("api/user/help/goods/pending", ErrandRoutes::pendingGoods);
        r.post("api/user/help/goods/confirm", ErrandRoutes::confirmGoods);
        r.post("api/user/help/goods/reject", ErrandRoutes::rejectGoods);
        r.get("api/user/help/chat/list", ErrandRoutes::chatList);
        r.post("api/user/help/chat/send", ErrandRoutes::chatSend);
        r.get("api/user/help/chat/unread_all", ErrandRoutes::unreadAll);
        r.get("api/banquet/housekeeping/merchant/list", ErrandRoutes::merchants);
    }

    static final String TASKS = "help_tasks";

    /** Fee rule: ¥5 within 3 km of the pickup point, then ¥1.50 per km. */
    static final double BASE_FEE = 5.0, BASE_KM = 3.0, PER_KM = 1.5;

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The shop with its distance from the caller when the caller sent a position. */
    static JsonObject shopForApp(JsonObject s, double lat, double lng) {
        JsonObject c = s.deepCopy();
        double sLat = s.get("latitude").getAsDouble(), sLng = s.get("longitude").getAsDouble();
        if (lat != 0 && lng != 0 && sLat != 0 && sLng != 0) {
            c.addProperty("distance", (float) km(lat, lng, sLat, sLng));
        }
        return c;
    }

    /** cat = the shop's help category; a keyword (part of the name or address) searches all categories. */
    static Reply shops(Req req) {
        String cat = req.param("cat");
        String keyword = req.param("keyword") == null ? "" : req.param("keyword").trim();
        double lat = req.doubleParam("lat", 0), lng = req.doubleParam("lng", 0);
        JsonArray out = new JsonArray();
        for (JsonObject s : State.table("help_shops")) {
            if (keyword.isEmpty() && cat != null && !cat.isEmpty() && !cat.equals(s.get("helpCat").getAsString())) {
                continue;
            }
            if (!keyword.isEmpty() && !s.get("shopName").getAsString().contains(keyword)
                    && !s.get("address").getAsString().contains(keyword)) {
                continue;
            }
            out.add(shopForApp(s, lat, lng));
        }
        return Reply.ok(out);
    }

    static Reply shop(Req req) {
        JsonObject s = State.find("help_shops", "shopId", req.intParam("id", 0));
        if (s == null) {
            return Reply.fail(404, "门店不存在");
        }
        return Reply.ok(shopForApp(s, req.doubleParam("lat", 0), req.doubleParam("lng", 0)));
    }

    static boolean isPaid(JsonObject t) {
        return t.has("payTradeNo") && State.isPaid(t.get("payTradeNo").getAsString());
    }

    /** A waiting task whose trade number got paid is open from then on. */
    static String status(JsonObject t) {
        if ("waiting_payment".equals(t.get("status").getAsString()) && isPaid(t)) {
            t.addProperty("status", "open");
        }
        return t.get("status").getAsString();
    }

    static String phase(JsonObject t) {
        return t.has("phase") ? t.get("phase").getAsString() : "";
    }

    /** The user's own tasks of one business type. */
    static List<JsonObject> ownTasks(State.Account user, String bizType) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : State.table(TASKS)) {
            if (t.get("publisherId").getAsInt() == user.userId && bizType.equals(t.get("bizType").getAsString())) {
                out.add(t);
            }
        }
        return out;
    }

    static JsonObject ownTask(State.Account user, int id) {
        JsonObject t = State.find(TASKS, "id", id);
        return t != null && t.get("publisherId").getAsInt() == user.userId ? t : null;
    }

    /** The user's own task, else the handler answers 404 at once (as req.loggedIn() answers needLogin). */
    static JsonObject ownTaskOr404(State.Account user, int id) {
        JsonObject t = ownTask(user, id);
        if (t == null) {
            throw new Reply.Stop(Reply.fail(404, "任务不存在"));
        }
        return t;
    }

    /** The app's list kind of a task: my_open, picked, delivering, done or cancelled. */
    static String kindOf(JsonObject t) {
        String s = status(t);
        if (s.equals("open") || s.equals("waiting_payment")) {
            return "my_open";
        }
        if (s.equals("claimed")) {
            return "picked".equals(phase(t)) ? "picked" : "delivering";
        }
        return s;
    }

    static JsonObject forApp(JsonObject t, State.Account user) {
        status(t);
        JsonObject c = t.deepCopy();
        c.addProperty("isMine", t.get("publisherId").getAsInt() == user.userId);
        return c;
    }

    static Reply myCounts(Req req) {
        State.Account user = req.loggedIn();
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (String k : new String[] {"open", "picked", "delivering", "done", "cancelled"}) {
            counts.put(k, 0);
        }
        for (JsonObject t : ownTasks(user, "help")) {
            String k = kindOf(t);
            k = k.equals("my_open") ? "open" : k;
            counts.put(k, counts.getOrDefault(k, 0) + 1);
        }
        return Reply.ok(counts);
    }

    /**
     * JSON {delivery_lat, delivery_lng, lat?, lng? (pickup), shop_id?}: the fee from the pickup
     * point (or the shop) to the delivery point; without a pickup point the base fee.
     */
    static Reply fee(Req req) {
        JsonObject b = req.json();
        double dLat = b.has("delivery_lat") ? b.get("delivery_lat").getAsDouble() : 0;
        double dLng = b.has("delivery_lng") ? b.get("delivery_lng").getAsDouble() : 0;
        if (dLat == 0 || dLng == 0) {
            return Reply.fail(400, "请先选择送达位置");
        }
        double pLat = b.has("lat") ? b.get("lat").getAsDouble() : 0;
        double pLng = b.has("lng") ? b.get("lng").getAsDouble() : 0;
        JsonObject shop = b.has("shop_id") ? State.find("help_shops", "shopId", b.get("shop_id").getAsInt()) : null;
        if ((pLat == 0 || pLng == 0) && shop != null) {
            pLat = shop.get("latitude").getAsDouble();
            pLng = shop.get("longitude").getAsDouble();
        }
        double distance = pLat != 0 && pLng != 0 ? km(pLat, pLng, dLat, dLng) : 0;
        double fee = BASE_FEE + Math.max(0, distance - BASE_KM) * PER_KM;
        fee = Math.round(fee * 100) / 100.0;
        JsonObject d = new JsonObject();
        d.addProperty("fee", fee);
        d.addProperty("distance", Math.round(distance * 10) / 10.0);
        d.addProperty("rule", String.format(Locale.US, "约 %.1f 公里 · 起步 ¥%.2f（%.0f 公里内），超出每公里 ¥%.2f",
                distance, BASE_FEE, BASE_KM, PER_KM));
        d.addProperty("hint", "");
        return Reply.ok(d);
    }

    static Reply uploadImage(Req req) {
        return OrderRoutes.upload(req, "help");
    }

    static Reply payConfig(Req req) {
        JsonObject alipay = new JsonObject();
        alipay.addProperty("ready", true);
        JsonObject wechat = new JsonObject();
        wechat.addProperty("ready", false);
        wechat.addProperty("appId", "");
        JsonObject channels = new JsonObject();
        channels.add("alipay", alipay);
        channels.add("wechat", wechat);
        JsonObject d = new JsonObject();
        d.add("channels", channels);
        d.addProperty("simulate", false);
        return Reply.ok(d);
    }

    static String str(JsonObject b, String key) {
        return b.has(key) && !b.get(key).isJsonNull() ? b.get(key).getAsString().trim() : "";
    }

    static double num(JsonObject b, String key) {
        return b.has(key) && !b.get(key).isJsonNull() ? b.get(key).getAsDouble() : 0;
    }

    /** The Alipay web cashier of a trade number (the stand-in has no cashier page). */
    static String cashierUrl(String tradeNo) {
        return "https://pay.example/pay/alipay/cashier?outTradeNo=" + tradeNo;
    }

    /** A new trade number for a task: every payment attempt gets its own. */
    static String newTradeNo(JsonObject t) {
        String tradeNo = "HP" + t.get("id").getAsInt() + "T" + State.nextId("help_trades");
        t.addProperty("payTradeNo", tradeNo);
        return tradeNo;
    }

    /** The publish body of HelpPublishActivity.publishOrder; the reply says how to pay. */
    static Reply publish(Req req, String bizType) {
        State.Account user = req.loggedIn();
        JsonObject b = req.json();
        String title = str(b, "title"), desc = str(b, "description"), address = str(b, "address"), phone = str(b, "contact_phone");
        double reward = num(b, "reward"), advance = num(b, "goods_advance");
        if (title.isEmpty() || desc.isEmpty()) {
            return Reply.fail(400, "请填写标题和描述");
        }
        if (address.isEmpty() || phone.length() < 6) {
            return Reply.fail(400, "请填写地址和联系电话");
        }
        if (reward <= 0 || advance < 0 || advance > 5000) {
            return Reply.fail(400, "金额不正确");
        }
        String payMethod = str(b, "pay_method");
        if (!payMethod.isEmpty() && !payMethod.equals("alipay")) {
            return Reply.fail(400, "wechat".equals(payMethod) ? "微信支付未开通" : "该支付方式未开启");
        }
        JsonObject t = new JsonObject();
        int id = State.nextId(TASKS);
        t.addProperty("id", id);
        t.addProperty("bizType", bizType);
        t.addProperty("publisherId", user.userId);
        t.addProperty("publisherName", user.nickname);
        t.addProperty("title", title);
        t.addProperty("description", desc);
        t.addProperty("category", str(b, "category"));
        t.addProperty("orderNo", String.format(Locale.US, "%s%06d", bizType.equals("help") ? "HL" : "HK", id));
        t.addProperty("reward", reward);
        t.addProperty("goodsAdvance", advance);
        t.addProperty("address", address);
        t.addProperty("deliveryLat", num(b, "delivery_lat"));
        t.addProperty("deliveryLng", num(b, "delivery_lng"));
        t.addProperty("contactPhone", phone);
        t.addProperty("expectStartTime", str(b, "expect_start_time"));
        t.addProperty("expectEndTime", str(b, "expect_end_time"));
        t.add("photos", b.has("photos") && b.get("photos").isJsonArray() ? b.get("photos") : new JsonArray());
        t.addProperty("shopId", (int) num(b, "shop_id"));
        t.addProperty("shopName", str(b, "shop_name"));
        t.addProperty("shopLat", num(b, "shop_lat"));
        t.addProperty("shopLng", num(b, "shop_lng"));
        t.addProperty("payMethod", payMethod);
        t.addProperty("status", payMethod.isEmpty() ? "open" : "waiting_payment");
        t.addProperty("phase", "");
        t.addProperty("claimerId", 0);
        t.addProperty("createTime", OrderRoutes.now());
        State.table(TASKS).add(t);
        JsonObject d = new JsonObject();
        d.addProperty("id", id);
        d.addProperty("needPay", !payMethod.isEmpty());
        if (!payMethod.isEmpty()) {
            String tradeNo = newTradeNo(t);
            d.addProperty("channel", payMethod);
            d.addProperty("outTradeNo", tradeNo);
            d.addProperty("payUrl", cashierUrl(tradeNo));
        }
        return Reply.ok(d);
    }

    /** JSON {id, pay_mode, pay_method}: a fresh web-cashier payment of a waiting task. */
    static Reply alipayPrepare(Req req) {
        State.Account user = req.loggedIn();
        JsonObject t = ownTask(user, (int) num(req.json(), "id"));
        if (t == null) {
            return Reply.fail(404, "订单不存在");
        }
        JsonObject d = new JsonObject();
        boolean paid = !"waiting_payment".equals(status(t));
        d.addProperty("paid", paid);
        if (!paid) {
            String tradeNo = newTradeNo(t);
            d.addProperty("outTradeNo", tradeNo);
            d.addProperty("payUrl", cashierUrl(tradeNo));
        }
        return Reply.ok(d);
    }

    /** kind as the app's tabs send it; help also takes date=yyyy-MM-dd (by creation day). */
    static Reply list(Req req, String bizType) {
        State.Account user = req.loggedIn();
        String kind = req.param("kind");
        String date = req.param("date");
        JsonArray out = new JsonArray();
        List<JsonObject> own = ownTasks(user, bizType);
        for (int i = own.size() - 1; i >= 0; i--) {
            JsonObject t = own.get(i);
            String k = kindOf(t);
            // Housekeeping tabs: open, claimed (picked or delivering), done.
            boolean match = kind == null || kind.isEmpty() || kind.equals(k)
                    || (bizType.equals("housekeeping") && (("open".equals(kind) && k.equals("my_open"))
                    || ("claimed".equals(kind) && (k.equals("picked") || k.equals("delivering")))));
            if (match && (date == null || date.isEmpty() || t.get("createTime").getAsString().startsWith(date))) {
                out.add(forApp(t, user));
            }
        }
        return Reply.ok(out);
    }

    static Reply detail(Req req) {
        State.Account user = req.loggedIn();
        JsonObject t = ownTaskOr404(user, req.intParam("id", 0));
        return Reply.ok(forApp(t, user));
    }

    /** Raw JSON {id}: the owner cancels before the claimer is on the way with the goods. */
    static Reply cancel(Req req) {
        State.Account user = req.loggedIn();
        JsonObject t = ownTaskOr404(user, (int) num(req.json(), "id"));
        String s = status(t);
        if (!s.equals("open") && !s.equals("waiting_payment") && !(s.equals("claimed") && !"delivering".equals(phase(t)))) {
            return Reply.fail(400, "当前状态不能取消");
        }
        t.addProperty("status", "cancelled");
        return Reply.ok(forApp(t, user), "订单已取消");
    }

    /** Raw JSON {id}: the owner confirms a claimed task done. */
    static Reply finish(Req req) {
        State.Account user = req.loggedIn();
        JsonObject t = ownTaskOr404(user, (int) num(req.json(), "id"));
        if (!"claimed".equals(status(t))) {
            return Reply.fail(400, "任务还没有人接单");
        }
        t.addProperty("status", "done");
        return Reply.ok(forApp(t, user), "已确认完成");
    }

    /** The first own task whose goods amount waits for the owner, or data null. */
    static Reply pendingGoods(Req req) {
        State.Account user = req.loggedIn();
        for (JsonObject t : ownTasks(user, "help")) {
            if ("pending".equals(str(t, "goodsStatus"))) {
                JsonObject d = new JsonObject();
                for (String k : new String[] {"id", "title", "goodsAdvance", "goodsReal", "goodsRejectLeft"}) {
                    d.add(k, t.get(k));
                }
                return Reply.ok(d);
            }
        }
        return Reply.ok(null);
    }

    static JsonObject pendingTask(State.Account user, Req req) {
        JsonObject t = ownTask(user, (int) num(req.json(), "id"));
        return t != null && "pending".equals(str(t, "goodsStatus")) ? t : null;
    }

    static Reply confirmGoods(Req req) {
        State.Account user = req.loggedIn();
        JsonObject t = pendingTask(user, req);
        if (t == null) {
            return Reply.fail(400, "没有待确认的货款");
        }
        t.addProperty("goodsStatus", "confirmed");
        return Reply.ok(forApp(t, user));
    }

    /** JSON {id, reason}: one of the owner's rejects; the claimer quotes again. */
    static Reply rejectGoods(Req req) {
        State.Account user = req.loggedIn();
        JsonObject t = pendingTask(user, req);
        if (t == null) {
            return Reply.fail(400, "没有待确认的货款");
        }
        int left = t.has("goodsRejectLeft") ? t.get("goodsRejectLeft").getAsInt() : 0;
        if (left <= 1) {
            return Reply.fail(400, "拒绝次数已用完，请按最终报价成交");
        }
        t.addProperty("goodsRejectLeft", left - 1);
        t.addProperty("goodsStatus", "rejected");
        t.addProperty("goodsRejectReason", str(req.json(), "reason"));
        return Reply.ok(forApp(t, user), "已拒绝，等待骑手重新报价");
    }

    /** {messages}: the task's chat; the owner has now read the claimer's messages. */
    static Reply chatList(Req req) {
        State.Account user = req.loggedIn();
        JsonObject t = ownTaskOr404(user, req.intParam("task_id", 0));
        JsonArray messages = new JsonArray();
        for (JsonObject m : State.table("help_chat")) {
            if (m.get("taskId").getAsInt() == t.get("id").getAsInt()) {
                messages.add(m.deepCopy());
                m.addProperty("isRead", 1);
            }
        }
        JsonObject d = new JsonObject();
        d.add("messages", messages);
        return Reply.ok(d);
    }

    /** Raw JSON {task_id, content, msg_type}; replies with the stored message. */
    static Reply chatSend(Req req) {
        State.Account user = req.loggedIn();
        JsonObject b = req.json();
        JsonObject t = ownTaskOr404(user, (int) num(b, "task_id"));
        String content = str(b, "content");
        if (content.isEmpty()) {
            return Reply.fail(400, "消息内容不能为空");
        }
        JsonObject m = new JsonObject();
        m.addProperty("id", State.nextId("help_chat"));
        m.add("taskId", t.get("id"));
        m.addProperty("senderId", String.valueOf(user.userId));
        m.addProperty("senderName", user.nickname);
        m.addProperty("senderType", "user");
        m.addProperty("content", content);
        m.addProperty("msgType", "image".equals(str(b, "msg_type")) ? "image" : "text");
        m.addProperty("isRead", 1);
        m.addProperty("createTime", OrderRoutes.now());
        State.table("help_chat").add(m);
        return Reply.ok(m);
    }

    /** taskId -> the claimer's messages the owner has not read, for every own task. */
    static Reply unreadAll(Req req) {
        State.Account user = req.loggedIn();
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject t : State.table(TASKS)) {
            if (t.get("publisherId").getAsInt() != user.userId) {
                continue;
            }
            int n = 0;
            for (JsonObject m : State.table("help_chat")) {
                if (m.get("taskId").getAsInt() == t.get("id").getAsInt() && m.get("isRead").getAsInt() == 0) {
                    n++;
                }
            }
            counts.put(String.valueOf(t.get("id").getAsInt()), n);
        }
        return Reply.ok(counts);
    }

    /** page (from 1) and pageSize over the merchants: {list, total}. */
    static Reply merchants(Req req) {
        int page = Math.max(1, req.intParam("page", 1));
        int size = Math.max(1, req.intParam("pageSize", 20));
        List<JsonObject> all = State.table("housekeeping_merchants");
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            list.add(all.get(i).deepCopy());
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        d.addProperty("total", all.size());
        return Reply.ok(d);
    }
}
