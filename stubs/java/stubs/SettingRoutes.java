package stubs;

import com.google.gson.JsonObject;

/**
 * Settings endpoints of the backend STAND-IN (not the real backend): notification switches,
 * feedback, update check, real-name certification (with its stand-in face-check page, the
 * certification provider being absent) and the rider/merchant app downloads.
 */
final class SettingRoutes {

    /** The version the stand-in offers; a test may put a newer one in State.table("app_versions"). */
    static final String CURRENT_VERSION = "1.0.0";

    private SettingRoutes() {
    }

    static void register(Router r) {
        r.get("api/notify/setting", SettingRoutes::getNotify);
        r.get("api/setting/notify", SettingRoutes::getNotify);
        r.post("api/notify/setting", SettingRoutes::setNotify);
        r.post("api/setting/notify", SettingRoutes::setNotify);
        r.post("api/feedback/submit", SettingRoutes::feedback);
        r.post("api/setting/feedback", SettingRoutes::feedback);
        r.get("api/setting/checkUpdate", SettingRoutes::checkUpdate);
        r.get("api/user/certify/status", SettingRoutes::certifyStatus);
        r.post("api/user/certify/start", SettingRoutes::certifyStart);
        r.get("api/user/certify/face", SettingRoutes::facePage);
        r.get("api/user/certify/face/done", SettingRoutes::faceDone);
        r.get("download/{name}", SettingRoutes::download);
    }

    private static JsonObject notify(State.Account a) {
        if (!a.extra.has("notify")) {
            JsonObject n = new JsonObject();
            n.addProperty("orderNotify", true);
            n.addProperty("voiceNotify", false);
            n.addProperty("vibrateNotify", false);
            a.extra.add("notify", n);
        }
        return a.extra.getAsJsonObject("notify");
    }

    static Reply getNotify(Req req) {
        State.Account a = req.user();
        return a == null ? Reply.needLogin() : Reply.ok(notify(a).deepCopy());
    }

    /** Any of the three switches, as true/false or 1/0; absent ones keep their value. */
    static Reply setNotify(Req req) {
        State.Account a = req.loggedIn();
        JsonObject n = notify(a);
        for (String key : new String[]{"orderNotify", "voiceNotify", "vibrateNotify"}) {
            String v = req.param(key);
            if (v != null) {
                n.addProperty(key, v.equals("true") || v.equals("1"));
            }
        }
        return Reply.ok(n.deepCopy(), "保存成功");
    }

    /** Anonymous feedback is kept too; the user is recorded when the request names one. */
    static Reply feedback(Req req) {
        String content = req.param("content");
        if (content == null || content.trim().isEmpty()) {
            return Reply.fail(400, "反馈内容不能为空");
        }
        JsonObject f = new JsonObject();
        f.addProperty("id", State.nextId("feedback"));
        f.addProperty("content", content.trim());
        f.addProperty("contact", req.param("contact"));
        f.addProperty("source", req.param("source"));
        f.addProperty("deviceInfo", req.param("deviceInfo"));
        State.Account a = req.user();
        f.addProperty("userId", a != null ? String.valueOf(a.userId) : req.param("userId"));
        State.table("feedback").add(f);
        return Reply.ok(null, "反馈已提交");
    }

    /** data: hasUpdate, latestVersion, changelog, downloadUrl, force; compares with ?version=. */
    static Reply checkUpdate(Req req) {
        JsonObject latest = null;
        for (JsonObject v : State.table("app_versions")) {
            if (latest == null || compare(v.get("latestVersion").getAsString(), latest.get("latestVersion").getAsString()) > 0) {
                latest = v;
            }
        }
        JsonObject data = new JsonObject();
        String version = latest != null ? latest.get("latestVersion").getAsString() : CURRENT_VERSION;
        data.addProperty("latestVersion", version);
        data.addProperty("changelog", latest != null && latest.has("changelog") ? latest.get("changelog").getAsString() : "");
        data.addProperty("downloadUrl", "https://server.example/download/user-" + version + ".apk");
        data.addProperty("force", latest != null && latest.has("force") && latest.get("force").getAsBoolean());
        String current = req.param("version");
        data.addProperty("hasUpdate", current != null && compare(current, version) < 0);
        return Reply.ok(data);
    }

    static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0;
            int q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static Reply certifyStatus(Req req) {
        State.Account a = req.loggedIn();
        boolean verified = a.extra.has("verified") && a.extra.get("verified").getAsBoolean();
        JsonObject data = new JsonObject();
        data.addProperty("verified", verified);
        data.addProperty("verifyStatusText", verified ? "已认证" : a.extra.has("certifyTicket") ? "人脸识别未完成" : "未认证");
        return Reply.ok(data);
    }

    /** Name and ID number start a certification; data.url is the face-check page. */
    static Reply certifyStart(Req req) {
        State.Account a = req.loggedIn();
        String name = req.param("realName");
        String idCard = req.param("idCard");
        if (name == null || name.trim().isEmpty()) {
            return Reply.fail(400, "请输入真实姓名");
        }
        if (idCard == null || !idCard.matches("\\d{17}[\\dXx]")) {
            return Reply.fail(400, "身份证号格式不正确");
        }
        JsonObject data = new JsonObject();
        if (a.extra.has("verified") && a.extra.get("verified").getAsBoolean()) {
            data.addProperty("verified", true);
            return Reply.ok(data);
        }
        String ticket = a.userId + "-" + State.nextId("certify");
        a.extra.addProperty("certifyTicket", ticket);
        a.extra.addProperty("realName", name.trim());
        data.addProperty("verified", false);
        data.addProperty("url", "https://lexiang.example/api/user/certify/face?ticket=" + ticket);
        return Reply.ok(data, "认证已发起");
    }

    /** The stand-in face check: one link that completes it. */
    static Reply facePage(Req req) {
        String ticket = req.param("ticket");
        return Reply.bytes("text/html;charset=UTF-8", ("<html><body><p>人脸识别（测试）</p>"
                + "<a href=\"https://lexiang.example/api/user/certify/face/done?ticket=" + ticket + "\">完成</a>"
                + "</body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** Completes the face check of the ticket, then sends the page to the app's return address. */
    static Reply faceDone(Req req) {
        String ticket = req.param("ticket");
        for (State.Account a : State.accounts()) {
            if (a.extra.has("certifyTicket") && a.extra.get("certifyTicket").getAsString().equals(ticket)) {
                a.extra.addProperty("verified", true);
                a.extra.remove("certifyTicket");
                String back = "https://lexiang.example/api/user/certify/return?ticket=" + ticket;
                return Reply.bytes("text/html;charset=UTF-8", ("<html><head><meta http-equiv=\"refresh\" content=\"0;url="
                        + back + "\"></head><body></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
        }
        return Reply.fail(400, "认证已失效");
    }

    /** An APK stand-in: bytes made from the name, so each file differs. */
    static Reply download(Req req) {
        String name = req.pathParam("name");
        if (!name.endsWith(".apk")) {
            return Reply.fail(404, "文件不存在").status(404);
        }
        return Reply.bytes("application/vnd.android.package-archive", ("PK stand-in " + name).getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
}
