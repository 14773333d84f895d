package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The kept state of the backend STAND-IN (not the real backend): in memory, per JVM, back to the
 * seed data on reset(). Route handlers already hold the State lock; other callers use these
 * synchronized methods.
 */
public final class State {

    /** An account, as the app's UserBean reads it (see toJson). */
    public static final class Account {
        public int userId;
        public String phone;
        public String password;
        public String token;
        public String nickname;
        public String avatar;
        public int gender;
        /** Extra fields a group keeps on the account (sent in toJson too). */
        public final JsonObject extra = new JsonObject();

        public JsonObject toJson() {
            JsonObject o = extra.deepCopy();
            o.addProperty("userId", userId);
            o.addProperty("phone", phone);
            o.addProperty("nickname", nickname);
            o.addProperty("avatar", avatar);
            o.addProperty("gender", gender);
            o.addProperty("token", token);
            return o;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final List<Account> accounts = new ArrayList<>();
    private static final Map<String, String> smsCodes = new HashMap<>();
    private static final Set<String> paid = new HashSet<>();
    private static final Map<String, List<JsonObject>> tables = new HashMap<>();
    private static final Map<String, Integer> ids = new HashMap<>();

    private State() {
    }

    public static synchronized void reset() {
        accounts.clear();
        smsCodes.clear();
        paid.clear();
        tables.clear();
        ids.clear();
    }

    // ---- accounts ----

    public static synchronized List<Account> accounts() {
        return accounts;
    }

    public static synchronized Account accountByPhone(String phone) {
        for (Account a : accounts) {
            if (phone != null && phone.equals(a.phone)) {
                return a;
            }
        }
        return null;
    }

    public static synchronized Account accountByToken(String token) {
        for (Account a : accounts) {
            if (token != null && token.equals(a.token)) {
                return a;
            }
        }
        return null;
    }

    public static synchronized Account accountById(int userId) {
        for (Account a : accounts) {
            if (a.userId == userId) {
                return a;
            }
        }
        return null;
    }

    /** A new account (no token yet). */
    public static synchronized Account createAccount(String phone, String password) {
        Account a = new Account();
        a.userId = nextId("accounts");
        a.phone = phone;
        a.password = password;
        a.nickname = phone != null && phone.length() >= 4 ? "用户" + phone.substring(phone.length() - 4) : "用户" + a.userId;
        a.avatar = "";
        accounts.add(a);
        return a;
    }

    /** Gives the account a fresh token (a login); the old one stops working. */
    public static synchronized String login(Account a) {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        a.token = s.toString();
        return a.token;
    }

    // ---- SMS codes ----

    /** "Sends" a 6-digit code to the phone and returns it; a later code replaces it. */
    public static synchronized String sendCode(String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        smsCodes.put(phone, code);
        return code;
    }

    /** Test code only: the code last sent to the phone (what the phone's owner reads), or null. */
    public static synchronized String lastCode(String phone) {
        return smsCodes.get(phone);
    }

    /** True if the code is the last one sent to the phone; a matched code is used up. */
    public static synchronized boolean checkCode(String phone, String code) {
        if (phone == null || code == null || !code.equals(smsCodes.get(phone))) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    // ---- payments ----

    public static synchronized boolean isPaid(String id) {
        return id != null && paid.contains(id);
    }

    static synchronized void setPaid(String id) {
        paid.add(id);
    }

    // ---- tables ----

    /** A mutable table of records; first filled from the seed key of the same name, if any. */
    public static synchronized List<JsonObject> table(String name) {
        List<JsonObject> t = tables.get(name);
        if (t == null) {
            t = new ArrayList<>();
            JsonArray seed = Seed.array(name);
            for (JsonElement e : seed) {
                t.add(e.getAsJsonObject());
            }
            tables.put(name, t);
        }
        return t;
    }

    /** The record whose field equals the value (compared as strings), or null. */
    public static synchronized JsonObject find(String table, String field, Object value) {
        for (JsonObject o : table(table)) {
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(String.valueOf(value))) {
                return o;
            }
        }
        return null;
    }

    /** The next id for a table: above every numeric "id" it holds (seed ids included). */
    public static synchronized int nextId(String table) {
        Integer last = ids.get(table);
        if (last == null) {
            last = 0;
            if (!table.equals("accounts")) {
                for (JsonObject o : table(table)) {
                    try {
                        last = Math.max(last, o.get("id").getAsInt());
                    } catch (RuntimeException ignored) {
                        // no numeric id
                    }
                }
            } else {
                last = 10000;
            }
        }
        ids.put(table, last + 1);
        return last + 1;
    }
}
