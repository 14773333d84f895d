package stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A request to the backend STAND-IN (not the real backend), with every way the app sends fields:
 * query, form, JSON body, multipart, headers. See Backend's top comment.
 */
public final class Req {

    /** One multipart part. */
    public static final class Part {
        public final String name;
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        Part(String name, String filename, String contentType, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }

        public String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    public final String method;
    /** Path without the leading slash, e.g. "api/user/login". */
    public final String path;
    public final String host;
    public final byte[] body;
    public final Map<String, String> query = new LinkedHashMap<>();
    public final Map<String, String> form = new LinkedHashMap<>();
    public final List<Part> parts = new ArrayList<>();
    final Map<String, String> pathParams = new HashMap<>();
    private final Map<String, List<String>> headers = new HashMap<>();
    private JsonElement jsonBody;

    Req(HttpExchange ex) throws IOException {
        method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        path = Router.strip(ex.getRequestURI().getRawPath() == null ? "" : decode(ex.getRequestURI().getRawPath()));
        host = ex.getRequestHeaders().getFirst("Host");
        body = Backend.readAll(ex.getRequestBody());
        ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(Locale.ROOT), v));
        parseUrlEncoded(ex.getRequestURI().getRawQuery(), query);
        String type = header("Content-Type");
        type = type == null ? "" : type.toLowerCase(Locale.ROOT);
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (type.startsWith("multipart/")) {
            parseMultipart(header("Content-Type"));
        } else if (type.contains("json") || text.startsWith("{") || text.startsWith("[")) {
            try {
                jsonBody = text.isEmpty() ? null : JsonParser.parseString(text);
            } catch (RuntimeException e) {
                jsonBody = null;
            }
        } else if (type.contains("x-www-form-urlencoded") || text.contains("=")) {
            parseUrlEncoded(text, form);
        }
    }

    /** First value of a header (case-insensitive), or null. */
    public String header(String name) {
        List<String> v = headers.get(name.toLowerCase(Locale.ROOT));
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    /** A {name} segment of the route's path. */
    public String pathParam(String name) {
        return pathParams.get(name);
    }

    /** A field from the query, form, top-level JSON body or a multipart text part; null if absent. */
    public String param(String name) {
        if (query.containsKey(name)) {
            return query.get(name);
        }
        if (form.containsKey(name)) {
            return form.get(name);
        }
        JsonObject j = json();
        if (j.has(name) && !j.get(name).isJsonNull()) {
            JsonElement e = j.get(name);
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        for (Part p : parts) {
            if (p.name.equals(name) && p.filename == null) {
                return p.text();
            }
        }
        return null;
    }

    public boolean has(String name) {
        return param(name) != null;
    }

    public int intParam(String name, int def) {
        String v = param(name);
        try {
            return v == null || v.isEmpty() ? def : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public long longParam(String name, long def) {
        String v = param(name);
        try {
            return v == null || v.isEmpty() ? def : Long.parseLong(v.contains(".") ? v.substring(0, v.indexOf('.')) : v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public double doubleParam(String name, double def) {
        String v = param(name);
        try {
            return v == null || v.isEmpty() ? def : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The JSON body if it is an object, else an empty object. */
    public JsonObject json() {
        return jsonBody != null && jsonBody.isJsonObject() ? jsonBody.getAsJsonObject() : new JsonObject();
    }

    /** The JSON body as sent (object, array ...), or null. */
    public JsonElement jsonBody() {
        return jsonBody;
    }

    /** A multipart file part by field name, or null. */
    public Part file(String name) {
        for (Part p : parts) {
            if (p.name.equals(name) && p.filename != null) {
                return p;
            }
        }
        return null;
    }

    /** The token: "token" header, "Authorization: Bearer", or a token field; null if none. */
    public String token() {
        String t = header("token");
        if (t == null || t.isEmpty()) {
            String auth = header("Authorization");
            if (auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7)) {
                t = auth.substring(7).trim();
            }
        }
        if (t == null || t.isEmpty()) {
            t = param("token");
        }
        return t == null || t.isEmpty() || t.equals("null") ? null : t;
    }

    /** The logged-in account for this request's token (and userId when one is sent), or null. */
    /** The current account; without one the request is answered with Reply.needLogin(). */
    public State.Account loggedIn() {
        State.Account a = user();
        if (a == null) {
            throw new Reply.Stop(Reply.needLogin());
        }
        return a;
    }

    public State.Account user() {
        State.Account a = State.accountByToken(token());
        String uid = param("userId");
        if (a != null && uid != null && !uid.isEmpty() && !uid.equals(String.valueOf(a.userId))) {
            return null;
        }
        return a;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static void parseUrlEncoded(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart(String contentType) {
        int b = contentType.toLowerCase(Locale.ROOT).indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = contentType.substring(b + 9).split(";")[0].trim().replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4;
            int dataEnd = Math.max(dataStart, next - 2); // CRLF before the delimiter
            byte[] data = java.util.Arrays.copyOfRange(body, dataStart, dataEnd);
            String name = null;
            String filename = null;
            String ptype = null;
            for (String line : head.split("\r\n")) {
                String lower = line.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-disposition:")) {
                    name = attr(line, "name");
                    filename = attr(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    ptype = line.substring(13).trim();
                }
            }
            if (name != null) {
                parts.add(new Part(name, filename, ptype, data));
            }
            pos = next;
        }
    }

    private static String attr(String line, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(line);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
