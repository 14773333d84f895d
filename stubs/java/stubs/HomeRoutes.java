package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Home and browsing endpoints of the backend STAND-IN (not the real backend): the home banner and
 * platform config, the shops (all, one section's, one by id, a name search), the hot goods
 * and the message centre. Seed tables (stubs/data/home.json): "shops" (ShopBean fields plus
 * "section": 美食/超市/蔬菜/其他店铺/娱乐/酒店, which api/merchant/list's category selects; "category"
 * is the shop's sub-category the section tabs filter on), "home_banners", "home_config" (one row),
 * "hot_goods", "messages" (read flags are kept in that table).
 */
final class HomeRoutes {

    private HomeRoutes() {
    }

    static void register(Router r) {
        r.get("api/home/index", HomeRoutes::index);
        r.get("api/home/config", req -> Reply.ok(State.table("home_config").get(0)));
        r.get("api/home/hot_goods", req -> Reply.ok(list(State.table("hot_goods"))));
        r.get("api/merchant/list", HomeRoutes::merchantList);
        r.get("api/merchant/detail", HomeRoutes::merchantDetail);
        r.get("api/home/search_shop", HomeRoutes::searchShop);
        r.get("api/message/list", req -> Reply.ok(list(State.table("messages"))));
        r.get("api/message/unreadCount", HomeRoutes::unreadCount);
        r.post("api/message/readAll", HomeRoutes::readAll);
        r.post("api/message/read", HomeRoutes::read);
    }

    static JsonArray list(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) {
            a.add(o);
        }
        return a;
    }

    /** {banner: [...]}: every seeded banner; the app shows those with status 1. */
    static Reply index(Req req) {
        JsonObject data = new JsonObject();
        data.add("banner", list(State.table("home_banners")));
        return Reply.ok(data);
    }

    /** category empty: every shop; else the shops of that section. Paged by page/pageSize. */
    static Reply merchantList(Req req) {
        String category = req.has("category") ? req.param("category") : "";
        JsonArray out = new JsonArray();
        for (JsonObject s : State.table("shops")) {
            if (category.isEmpty() || category.equals(s.get("section").getAsString())) {
                out.add(s);
            }
        }
        return Reply.ok(page(out, req));
    }

    /** One shop by shopId. */
    static Reply merchantDetail(Req req) {
        JsonObject shop = State.find("shops", "shopId", req.longParam("shopId", -1));
        return shop == null ? Reply.fail(404, "店铺不存在") : Reply.ok(shop);
    }

    /** Shops whose name holds the keyword. */
    static Reply searchShop(Req req) {
        String kw = req.has("keyword") ? req.param("keyword").trim() : "";
        JsonArray out = new JsonArray();
        for (JsonObject s : State.table("shops")) {
            if (!kw.isEmpty() && s.get("shopName").getAsString().contains(kw)) {
                out.add(s);
            }
        }
        return Reply.ok(page(out, req));
    }

    static JsonArray page(JsonArray all, Req req) {
        int page = Math.max(1, req.intParam("page", 1));
        int size = Math.max(1, req.intParam("pageSize", 20));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    static Reply unreadCount(Req req) {
        int n = 0;
        for (JsonObject m : State.table("messages")) {
            if (!m.get("isRead").getAsBoolean()) {
                n++;
            }
        }
        return Reply.ok(n);
    }

    static Reply readAll(Req req) {
        for (JsonObject m : State.table("messages")) {
            m.addProperty("isRead", true);
        }
        return Reply.ok("ok");
    }

    static Reply read(Req req) {
        JsonObject m = State.find("messages", "id", req.intParam("id", -1));
        if (m == null) {
            return Reply.fail(404, "消息不存在");
        }
        m.addProperty("isRead", true);
        return Reply.ok("ok");
    }
}
