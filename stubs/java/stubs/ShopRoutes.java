package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Shop page and checkout endpoints of the backend STAND-IN (not the real backend).
 *
 * <p>Seed tables (stubs/data/shop.json): "shop_categories" {shopId, categoryId, name, sort},
 * "shop_goods" {shopId, goodsId, categoryId, goodsName, price, goodsImg, detailImages,
 * detailIntro}, "shop_banners" {shopId, type (image, video), url, cover}. api/order/create adds a
 * record to OrderRoutes' "orders" table (its shape is described there) owned by the caller, whose
 * shopInfo is the shop's record from HomeRoutes' "shops" table.
 */
final class ShopRoutes {

    private ShopRoutes() {
    }

    static void register(Router r) {
        r.get("api/merchant/banners/by_shop", req -> Reply.ok(ofShop("shop_banners", req)));
        r.get("api/merchant/category/list", req -> Reply.ok(ofShop("shop_categories", req)));
        r.get("api/home/merchant/goods/list", ShopRoutes::goods);
        r.post("api/order/create", ShopRoutes::createOrder);
    }

    /** The table's records of the requested shopId, without the shopId itself. */
    static List<JsonObject> ofShop(String table, Req req) {
        long shopId = req.longParam("shopId", -1);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : State.table(table)) {
            if (o.get("shopId").getAsLong() == shopId) {
                JsonObject c = o.deepCopy();
                c.remove("shopId");
                out.add(c);
            }
        }
        return out;
    }

    /** categoryId=0 (or absent) lists every goods of the shop, else those of that category. */
    static Reply goods(Req req) {
        long category = req.longParam("categoryId", 0);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : ofShop("shop_goods", req)) {
            if (category == 0 || g.get("categoryId").getAsLong() == category) {
                out.add(g);
            }
        }
        return Reply.ok(out);
    }

    /**
     * Needs a login and at least one goods line. realPay is the goods' price × quantity plus a
     * delivery fee of 4 (what the app's confirm page charges).
     */
    static Reply createOrder(Req req) {
        State.Account user = req.loggedIn();
        JsonElement goods;
        try {
            goods = JsonParser.parseString(req.param("goods") == null ? "" : req.param("goods"));
        } catch (RuntimeException e) {
            return Reply.fail(400, "商品格式错误");
        }
        if (!goods.isJsonArray() || goods.getAsJsonArray().size() == 0) {
            return Reply.fail(400, "请选择商品");
        }
        if (req.param("receiverName") == null || req.param("receiverPhone") == null || req.param("receiverAddress") == null) {
            return Reply.fail(400, "收货信息不完整");
        }
        JsonArray lines = new JsonArray();
        double sum = 0;
        String shopName = "";
        for (JsonElement e : goods.getAsJsonArray()) {
            JsonObject d = e.getAsJsonObject();
            JsonObject line = new JsonObject();
            line.add("goodsId", d.get("goodsId"));
            line.add("goodsName", d.get("goodsName"));
            line.add("price", d.get("price"));
            line.add("quantity", d.get("quantity"));
            line.add("goodsImg", d.get("goodsImg"));
            lines.add(line);
            sum += d.get("price").getAsDouble() * d.get("quantity").getAsInt();
            if (shopName.isEmpty() && d.has("shopName")) {
                shopName = d.get("shopName").getAsString();
            }
        }
        long now = System.currentTimeMillis();
        int id = State.nextId("orders");
        // The shop's record as kept in "shops"; a shop the stand-in does not know gets id and name.
        JsonObject shop = State.find("shops", "shopId", req.longParam("shopId", 0));
        if (shop != null) {
            shop = shop.deepCopy();
        } else {
            shop = new JsonObject();
            shop.addProperty("shopId", req.longParam("shopId", 0));
            shop.addProperty("shopName", shopName);
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("orderId", "SO" + id);
        o.addProperty("orderNo", "NO" + now + id);
        o.addProperty("userId", user.userId);
        o.addProperty("status", "waiting_payment");
        o.add("shopInfo", shop);
        o.addProperty("shopName", shopName);
        o.add("goodsList", lines);
        o.addProperty("deliveryFee", 4.0);
        o.addProperty("realPay", Math.round((sum + 4.0) * 100) / 100.0);
        o.addProperty("remark", req.param("remark"));
        o.addProperty("receiverName", req.param("receiverName"));
        o.addProperty("receiverPhone", req.param("receiverPhone"));
        o.addProperty("receiverAddress", req.param("receiverAddress"));
        o.addProperty("receiverLat", req.doubleParam("receiverLat", 0));
        o.addProperty("receiverLng", req.doubleParam("receiverLng", 0));
        o.addProperty("distance", req.doubleParam("distance", 0));
        o.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(now)));
        o.addProperty("createTimeStamp", now);
        State.table("orders").add(o);
        return Reply.ok(OrderRoutes.toApp(o));
    }
}
