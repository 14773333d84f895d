package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Locale;

/**
 * Geocoding of the backend STAND-IN (not the real service), from the place table "geo_places"
 * in stubs/data/geo.json ({name, province, city, county, road, address, lon, lat}): reverse geocoding answers the nearest place, search and forward
 * geocoding a name match. Serves the map service's geocoder and v2/search shapes
 * (GeocodeTask, MapSelectActivity, OrderConfirmActivity), geocode-api's api/geocode/address
 * (LocationUtils.requestGeocode) and api/user/help/geocode (HelpPublishActivity).
 */
final class GeoRoutes {

    static final String TABLE = "geo_places";

    private GeoRoutes() {
    }

    static void register(Router r) {
        r.get("geocoder", GeoRoutes::geocoder);
        r.get("v2/search", GeoRoutes::search);
        r.post("api/geocode/address", GeoRoutes::forward);
        r.post("api/user/help/geocode", GeoRoutes::forward);
    }

    /** postStr {"lon","lat"}: the nearest place as {result{formatted_address, location, addressComponent}}. */
    static Reply geocoder(Req req) {
        JsonObject post = parse(req.param("postStr"));
        if (!post.has("lon") || !post.has("lat")) {
            return Reply.json("{\"status\":\"1\",\"msg\":\"缺少坐标\"}");
        }
        JsonObject p = nearest(post.get("lat").getAsDouble(), post.get("lon").getAsDouble());
        JsonObject component = new JsonObject();
        for (String k : new String[] {"province", "city", "county", "town", "road"}) {
            if (p.has(k)) {
                component.add(k, p.get(k));
            }
        }
        component.add("poi", p.get("name"));
        JsonObject location = new JsonObject();
        location.add("lon", p.get("lon"));
        location.add("lat", p.get("lat"));
        String address = p.get("address").getAsString();
        String name = p.get("name").getAsString();
        JsonObject result = new JsonObject();
        result.addProperty("formatted_address", address.endsWith(name) ? address : address + name);
        result.add("location", location);
        result.add("addressComponent", component);
        JsonObject reply = new JsonObject();
        reply.add("result", result);
        reply.addProperty("status", "0");
        reply.addProperty("msg", "ok");
        return Reply.json(reply);
    }

    /** postStr {"keyWord", "count"}: {pois:[{name, address, lonlat:"lng,lat"}]}. */
    static Reply search(Req req) {
        JsonObject post = parse(req.param("postStr"));
        String key = post.has("keyWord") ? post.get("keyWord").getAsString() : "";
        int count = post.has("count") ? post.get("count").getAsInt() : 20;
        JsonArray pois = new JsonArray();
        for (JsonObject p : State.table(TABLE)) {
            if (pois.size() < count && matches(p, key)) {
                JsonObject poi = new JsonObject();
                poi.add("name", p.get("name"));
                poi.add("address", p.get("address"));
                poi.addProperty("lonlat", p.get("lon").getAsString() + "," + p.get("lat").getAsString());
                pois.add(poi);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("count", String.valueOf(pois.size()));
        reply.addProperty("resultType", 1);
        reply.add("pois", pois);
        return Reply.json(reply);
    }

    /** address (or fallback): data {lng, lat, name, address}; no match is a 404 code. */
    static Reply forward(Req req) {
        JsonObject p = best(req.param("address"));
        if (p == null) {
            p = best(req.param("fallback"));
        }
        if (p == null) {
            return Reply.fail(404, "未找到该地址");
        }
        JsonObject data = new JsonObject();
        data.add("lng", p.get("lon"));
        data.add("lat", p.get("lat"));
        data.add("name", p.get("name"));
        data.add("address", p.get("address"));
        return Reply.ok(data);
    }

    static JsonObject nearest(double lat, double lng) {
        JsonObject best = null;
        double bestD = Double.MAX_VALUE;
        for (JsonObject p : State.table(TABLE)) {
            double dLat = p.get("lat").getAsDouble() - lat;
            double dLng = (p.get("lon").getAsDouble() - lng) * Math.cos(Math.toRadians(lat));
            double d = dLat * dLat + dLng * dLng;
            if (d < bestD) {
                bestD = d;
                best = p;
            }
        }
        return best;
    }

    /** The place whose name is longest among those matching the text, or null. */
    static JsonObject best(String text) {
        JsonObject best = null;
        for (JsonObject p : State.table(TABLE)) {
            if (matches(p, text) && (best == null
                    || p.get("name").getAsString().length() > best.get("name").getAsString().length())) {
                best = p;
            }
        }
        return best;
    }

    /** The text names the place or its road, or is part of its name or address. */
    static boolean matches(JsonObject p, String text) {
        if (text == null || text.trim().isEmpty()) {
            return false;
        }
        String t = text.trim().toLowerCase(Locale.ROOT);
        String name = p.get("name").getAsString().toLowerCase(Locale.ROOT);
        String address = p.get("address").getAsString().toLowerCase(Locale.ROOT);
        String road = p.has("road") ? p.get("road").getAsString().toLowerCase(Locale.ROOT) : "";
        return t.contains(name) || name.contains(t) || address.contains(t) || (!road.isEmpty() && t.contains(road));
    }

    private static JsonObject parse(String s) {
        try {
            return s == null ? new JsonObject() : JsonParser.parseString(s).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }
}
