package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Banquet endpoints of the backend STAND-IN (not the real backend): merchants, halls, bookable
 * dates, dish menus, booking a hall's table on a date, my bookings, and the booking code's seat map
 * where a guest occupies a chair by name.
 * Seed tables: banquet_merchants {merchantId, shopName, address, shopPhone, shopAvatar,
 * banquetNotice}, banquet_halls {hallId, merchantId, name, capacity, basePrice, imageUrl,
 * tableCount, closedDates[]}, banquet_dishes {merchantId, name, dishes[{name, price, imageUrl}]}.
 * Kept state: banquet_bookings (one table per booking) and banquet_seats (occupied chairs).
 */
final class BanquetRoutes {

    static final String MERCHANTS = "banquet_merchants";
    static final String HALLS = "banquet_halls";
    static final String DISHES = "banquet_dishes";
    static final String BOOKINGS = "banquet_bookings";
    static final String SEATS = "banquet_seats";

    /** Chairs around every table, as the app's seat map draws them. */
    static final int CHAIRS = 10;

    private static final String[] WEEKDAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private BanquetRoutes() {
    }

    static void register(Router r) {
        r.get("api/banquet/merchant/list", BanquetRoutes::merchants);
        r.get("api/banquet/hall/list", BanquetRoutes::halls);
        r.get("api/banquet/date/list", BanquetRoutes::dates);
        r.get("api/banquet/dish/list", BanquetRoutes::dishes);
        r.post("api/banquet/book", BanquetRoutes::book);
        r.get("api/banquet/my/bookings", BanquetRoutes::myBookings);
        r.get("api/banquet/by_code", BanquetRoutes::byCode);
        r.post("api/banquet/occupy", BanquetRoutes::occupy);
    }

    /** data = {list, total}; each merchant with its hall and table counts. */
    static Reply merchants(Req req) {
        int page = Math.max(1, req.intParam("page", 1));
        int size = Math.max(1, req.intParam("pageSize", 20));
        List<JsonObject> all = State.table(MERCHANTS);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            JsonObject m = all.get(i).deepCopy();
            int halls = 0;
            int tables = 0;
            for (JsonObject h : hallsOf(m.get("merchantId").getAsInt())) {
                halls++;
                tables += h.get("tableCount").getAsInt();
            }
            m.addProperty("hallCount", halls);
            m.addProperty("tableCount", tables);
            list.add(m);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("total", all.size());
        return Reply.ok(data);
    }

    static Reply halls(Req req) {
        JsonArray list = new JsonArray();
        for (JsonObject h : hallsOf(req.intParam("merchantId", 0))) {
            list.add(h.deepCopy());
        }
        return Reply.ok(list);
    }

    /** The next `days` dates from today with the hall's free tables; closed dates are not open. */
    static Reply dates(Req req) {
        JsonObject hall = State.find(HALLS, "hallId", req.intParam("hallId", 0));
        if (hall == null) {
            return Reply.fail(404, "宴会厅不存在");
        }
        int days = Math.min(Math.max(1, req.intParam("days", 30)), 90);
        JsonArray list = new JsonArray();
        LocalDate day = LocalDate.now();
        for (int i = 0; i < days; i++, day = day.plusDays(1)) {
            list.add(dateInfo(hall, day.toString()));
        }
        return Reply.ok(list);
    }

    static Reply dishes(Req req) {
        int merchantId = req.intParam("merchantId", 0);
        JsonArray list = new JsonArray();
        for (JsonObject c : State.table(DISHES)) {
            if (c.get("merchantId").getAsInt() == merchantId) {
                list.add(c.deepCopy());
            }
        }
        return Reply.ok(list);
    }

    /**
     * Books one table of the hall on the date: the lowest free table number. The answer carries
     * the new booking with its 4-digit booking code.
     */
    static Reply book(Req req) {
        JsonObject body = req.json();
        JsonObject hall = State.find(HALLS, "hallId", req.intParam("hallId", 0));
        if (hall == null) {
            return Reply.fail(400, "请选择宴会厅");
        }
        String date = req.param("bookingDate");
        try {
            LocalDate d = LocalDate.parse(date == null ? "" : date);
            if (d.isBefore(LocalDate.now())) {
                return Reply.fail(400, "不能预定过去的日期");
            }
        } catch (DateTimeParseException e) {
            return Reply.fail(400, "日期格式不正确");
        }
        String phone = req.param("userPhone");
        if (phone == null || phone.isEmpty()) {
            return Reply.fail(400, "请先登录");
        }
        JsonObject info = dateInfo(hall, date);
        if (info.get("isAvailable").getAsInt() == 0) {
            return Reply.fail(400, "该日期未开放预定");
        }
        int tableNo = 0;
        for (int n = 1; n <= hall.get("tableCount").getAsInt() && tableNo == 0; n++) {
            if (bookingOfTable(hall, date, n) == null) {
                tableNo = n;
            }
        }
        if (tableNo == 0) {
            return Reply.fail(400, "该日期已订满");
        }
        JsonObject merchant = State.find(MERCHANTS, "merchantId", hall.get("merchantId").getAsInt());
        JsonObject b = new JsonObject();
        int id = State.nextId(BOOKINGS);
        b.addProperty("id", id);
        b.addProperty("bookingId", id);
        b.addProperty("bookingCode", newCode());
        b.addProperty("merchantId", merchant.get("merchantId").getAsInt());
        b.addProperty("merchantName", merchant.get("shopName").getAsString());
        b.addProperty("merchantAddress", merchant.get("address").getAsString());
        b.addProperty("merchantPhone", merchant.get("shopPhone").getAsString());
        b.addProperty("hallId", hall.get("hallId").getAsInt());
        b.addProperty("hallName", hall.get("name").getAsString());
        b.addProperty("bookingDate", date);
        b.addProperty("bookingType", text(body, "bookingType"));
        b.addProperty("status", "pending");
        b.addProperty("userId", req.intParam("userId", 0));
        b.addProperty("userName", text(body, "userName"));
        b.addProperty("userPhone", phone);
        b.addProperty("tableNo", String.valueOf(tableNo));
        b.add("dishes", dishList(body));
        b.addProperty("remark", text(body, "remark"));
        b.addProperty("deposit", req.doubleParam("deposit", 0));
        b.addProperty("totalPrice", info.get("pricePerTable").getAsDouble());
        b.addProperty("createTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        State.table(BOOKINGS).add(b);
        return Reply.ok(b.deepCopy(), "预定成功");
    }

    /** The bookings of the user (by id, else by phone), newest first; nobody gives none. */
    static Reply myBookings(Req req) {
        int userId = req.intParam("userId", 0);
        String phone = req.param("phone");
        JsonArray list = new JsonArray();
        List<JsonObject> all = State.table(BOOKINGS);
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject b = all.get(i);
            boolean mine = userId > 0 ? b.get("userId").getAsInt() == userId
                    : phone != null && !phone.isEmpty() && phone.equals(b.get("userPhone").getAsString());
            if (mine) {
                list.add(b.deepCopy());
            }
        }
        return Reply.ok(list);
    }

    /**
     * data = {bookings, hallId, bookingDate, tables}: the code's bookings and every table of the
     * hall on that date, each with its chairs. An unknown code answers empty data.
     */
    static Reply byCode(Req req) {
        String code = req.param("code");
        JsonArray bookings = new JsonArray();
        for (JsonObject b : State.table(BOOKINGS)) {
            if (b.get("bookingCode").getAsString().equals(code)) {
                bookings.add(b.deepCopy());
            }
        }
        JsonObject data = new JsonObject();
        if (bookings.size() == 0) {
            return Reply.ok(data);
        }
        JsonObject first = bookings.get(0).getAsJsonObject();
        JsonObject hall = State.find(HALLS, "hallId", first.get("hallId").getAsInt());
        String date = first.get("bookingDate").getAsString();
        JsonArray tables = new JsonArray();
        for (int n = 1; n <= hall.get("tableCount").getAsInt(); n++) {
            int tableId = tableId(hall, n);
            JsonObject t = new JsonObject();
            t.addProperty("tableId", tableId);
            t.addProperty("tableNo", String.valueOf(n));
            t.addProperty("isBooked", bookingOfTable(hall, date, n) != null);
            JsonArray chairs = new JsonArray();
            for (int c = 0; c < CHAIRS; c++) {
                JsonObject seat = seat(date, tableId, c);
                JsonObject chair = new JsonObject();
                chair.addProperty("occupied", seat != null);
                chair.addProperty("occupantName", seat != null ? seat.get("occupantName").getAsString() : "");
                chairs.add(chair);
            }
            t.add("chairs", chairs);
            tables.add(t);
        }
        data.add("bookings", bookings);
        data.addProperty("hallId", hall.get("hallId").getAsInt());
        data.addProperty("bookingDate", date);
        data.add("tables", tables);
        return Reply.ok(data);
    }

    /** Puts a name on a free chair of a table in the code's hall on the booking's date. */
    static Reply occupy(Req req) {
        JsonObject booking = State.find(BOOKINGS, "bookingCode", req.param("code"));
        if (booking == null) {
            return Reply.fail(404, "包席码不存在");
        }
        JsonObject hall = State.find(HALLS, "hallId", booking.get("hallId").getAsInt());
        int tableId = req.intParam("tableId", 0);
        int chair = req.intParam("chairIndex", -1);
        String name = req.param("occupantName");
        int tableNo = tableId - tableId(hall, 0);
        if (tableNo < 1 || tableNo > hall.get("tableCount").getAsInt() || chair < 0 || chair >= CHAIRS) {
            return Reply.fail(400, "座位不存在");
        }
        if (name == null || name.trim().isEmpty() || name.length() > 4) {
            return Reply.fail(400, "请输入4字以内的姓名");
        }
        String date = booking.get("bookingDate").getAsString();
        if (seat(date, tableId, chair) != null) {
            return Reply.fail(400, "该座位已被占");
        }
        JsonObject s = new JsonObject();
        s.addProperty("id", State.nextId(SEATS));
        s.addProperty("bookingDate", date);
        s.addProperty("tableId", tableId);
        s.addProperty("chairIndex", chair);
        s.addProperty("occupantName", name.trim());
        s.addProperty("code", booking.get("bookingCode").getAsString());
        State.table(SEATS).add(s);
        return Reply.ok(s.deepCopy(), "占座成功");
    }

    // ---- helpers ----

    static List<JsonObject> hallsOf(int merchantId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject h : State.table(HALLS)) {
            if (h.get("merchantId").getAsInt() == merchantId) {
                list.add(h);
            }
        }
        return list;
    }

    /** {date, weekday, totalTables, availableTables, isAvailable, pricePerTable} of a hall's day. */
    static JsonObject dateInfo(JsonObject hall, String date) {
        int total = hall.get("tableCount").getAsInt();
        int booked = 0;
        for (int n = 1; n <= total; n++) {
            if (bookingOfTable(hall, date, n) != null) {
                booked++;
            }
        }
        boolean closed = false;
        if (hall.has("closedDates")) {
            for (JsonElement e : hall.getAsJsonArray("closedDates")) {
                closed |= e.getAsString().equals(date);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("date", date);
        o.addProperty("weekday", WEEKDAYS[LocalDate.parse(date).getDayOfWeek().getValue() - 1]);
        o.addProperty("totalTables", total);
        o.addProperty("availableTables", total - booked);
        o.addProperty("isAvailable", closed ? 0 : 1);
        o.addProperty("pricePerTable", hall.get("basePrice").getAsDouble());
        return o;
    }

    /** The live (not cancelled) booking holding table n of the hall on the date, or null. */
    static JsonObject bookingOfTable(JsonObject hall, String date, int n) {
        for (JsonObject b : State.table(BOOKINGS)) {
            if (b.get("hallId").getAsInt() == hall.get("hallId").getAsInt() && b.get("bookingDate").getAsString().equals(date)
                    && b.get("tableNo").getAsString().equals(String.valueOf(n)) && !"cancelled".equals(b.get("status").getAsString())) {
                return b;
            }
        }
        return null;
    }

    /** Table ids are unique over all halls: hallId * 100 + table number. */
    static int tableId(JsonObject hall, int n) {
        return hall.get("hallId").getAsInt() * 100 + n;
    }

    static JsonObject seat(String date, int tableId, int chair) {
        for (JsonObject s : State.table(SEATS)) {
            if (s.get("bookingDate").getAsString().equals(date) && s.get("tableId").getAsInt() == tableId
                    && s.get("chairIndex").getAsInt() == chair) {
                return s;
            }
        }
        return null;
    }

    /** A 4-digit code no other booking has. */
    static String newCode() {
        String code;
        do {
            code = String.valueOf(1000 + (int) (Math.random() * 9000));
        } while (State.find(BOOKINGS, "bookingCode", code) != null);
        return code;
    }

    /** The chosen dishes as a list: the app sends them as one "、"-joined string. */
    static JsonArray dishList(JsonObject body) {
        JsonArray list = new JsonArray();
        if (body.has("dishes") && body.get("dishes").isJsonArray()) {
            return body.getAsJsonArray("dishes");
        }
        for (String d : text(body, "dishes").split("、")) {
            if (!d.trim().isEmpty()) {
                list.add(d.trim());
            }
        }
        return list;
    }

    static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
