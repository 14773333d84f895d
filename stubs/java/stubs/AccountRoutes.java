package stubs;

import com.google.gson.JsonObject;

/**
 * Account endpoints of the backend STAND-IN (not the real backend): register, login, login by
 * code, SMS codes, WeChat login, user info and update, password, phone, logout, avatar upload.
 * Retrofit sends forms with a "token" header; the raw-HTTP helpers send JSON with a Bearer header
 * or userId/token in the body (Req.user() reads all of them).
 */
final class AccountRoutes {

    /** The one WeChat user: the WeChat host is absent, so every WeChat code maps to it. */
    static final String WX_OPENID = "wx-stand-in-user";

    private AccountRoutes() {
    }

    static void register(Router r) {
        r.post("api/user/sendSms", AccountRoutes::sendSms);
        r.post("api/sms/send", AccountRoutes::sendSms);
        r.post("api/user/register", AccountRoutes::registerUser);
        r.post("api/user/login", AccountRoutes::login);
        r.post("api/user/loginByCode", AccountRoutes::loginByCode);
        r.post("api/user/wxLogin", AccountRoutes::wxLogin);
        r.post("api/user/logout", AccountRoutes::logout);
        r.get("api/user/info", AccountRoutes::info);
        r.post("api/user/update", AccountRoutes::update);
        r.post("api/user/password", AccountRoutes::password);
        r.post("api/user/resetPassword", AccountRoutes::resetPassword);
        r.post("api/user/phone", AccountRoutes::phone);
        r.post("api/user/upload_avatar", AccountRoutes::uploadAvatar);
        r.post("api/upload/image", AccountRoutes::uploadImage);
    }

    /** data = the code, which a test backend shows so the app can fill it in. */
    static Reply sendSms(Req req) {
        String phone = req.param("phone");
        if (!validPhone(phone)) {
            return Reply.fail(400, "手机号格式不正确");
        }
        return Reply.ok(State.sendCode(phone), "验证码已发送");
    }

    static Reply registerUser(Req req) {
        String phone = req.param("phone");
        String password = req.param("password");
        if (!validPhone(phone)) {
            return Reply.fail(400, "手机号格式不正确");
        }
        if (password == null || password.isEmpty()) {
            return Reply.fail(400, "请输入密码");
        }
        if (State.accountByPhone(phone) != null) {
            return Reply.fail(400, "该手机号已注册");
        }
        if (!State.checkCode(phone, req.param("code"))) {
            return Reply.fail(400, "验证码错误");
        }
        State.Account a = State.createAccount(phone, password);
        State.login(a);
        return Reply.ok(a.toJson(), "注册成功");
    }

    static Reply login(Req req) {
        State.Account a = State.accountByPhone(req.param("phone"));
        String password = req.param("password");
        if (a == null || a.password == null || !a.password.equals(password)) {
            return Reply.fail(400, "手机号或密码错误");
        }
        State.login(a);
        return Reply.ok(a.toJson(), "登录成功");
    }

    /** A phone without an account gets one (no password) on its first code login. */
    static Reply loginByCode(Req req) {
        String phone = req.param("phone");
        if (!State.checkCode(phone, req.param("code"))) {
            return Reply.fail(400, "验证码错误");
        }
        State.Account a = State.accountByPhone(phone);
        if (a == null) {
            a = State.createAccount(phone, null);
        }
        State.login(a);
        return Reply.ok(a.toJson(), "登录成功");
    }

    static Reply wxLogin(Req req) {
        String code = req.param("code");
        if (code == null || code.isEmpty()) {
            return Reply.fail(400, "微信授权失败");
        }
        State.Account a = null;
        for (State.Account each : State.accounts()) {
            if (each.extra.has("openid") && WX_OPENID.equals(each.extra.get("openid").getAsString())) {
                a = each;
            }
        }
        if (a == null) {
            a = State.createAccount("", null);
            a.nickname = "微信用户";
            a.extra.addProperty("openid", WX_OPENID);
        }
        State.login(a);
        return Reply.ok(a.toJson(), "登录成功");
    }

    static Reply logout(Req req) {
        State.Account a = req.user();
        if (a != null) {
            a.token = null;
        }
        return Reply.ok(null, "已退出登录");
    }

    static Reply info(Req req) {
        State.Account a = req.user();
        return a == null ? Reply.needLogin() : Reply.ok(a.toJson());
    }

    /** Form (nickname, avatar) from ApiService or JSON (nickname, gender) from PersonalInfo. */
    static Reply update(Req req) {
        State.Account a = req.loggedIn();
        String nickname = req.param("nickname");
        if (nickname != null) {
            if (nickname.trim().isEmpty()) {
                return Reply.fail(400, "昵称不能为空");
            }
            a.nickname = nickname.trim();
        }
        if (req.has("gender")) {
            int gender = req.intParam("gender", -1);
            if (gender < 0 || gender > 2) {
                return Reply.fail(400, "性别不正确");
            }
            a.gender = gender;
        }
        if (req.param("avatar") != null) {
            a.avatar = req.param("avatar");
        }
        return Reply.ok(a.toJson(), "修改成功");
    }

    /** Form (oldPassword, newPassword) with the token header, or JSON with userId and token. */
    static Reply password(Req req) {
        State.Account a = req.loggedIn();
        String old = req.param("oldPassword");
        String next = req.param("newPassword");
        if (a.password != null && !a.password.equals(old)) {
            return Reply.fail(400, "原密码错误");
        }
        if (next == null || next.isEmpty()) {
            return Reply.fail(400, "请输入新密码");
        }
        a.password = next;
        return Reply.ok(null, "密码修改成功");
    }

    static Reply resetPassword(Req req) {
        String phone = req.param("phone");
        String next = req.param("newPassword");
        State.Account a = State.accountByPhone(phone);
        if (a == null) {
            return Reply.fail(400, "该手机号未注册");
        }
        if (next == null || next.isEmpty()) {
            return Reply.fail(400, "请输入新密码");
        }
        if (!State.checkCode(phone, req.param("code"))) {
            return Reply.fail(400, "验证码错误");
        }
        a.password = next;
        a.token = null;
        return Reply.ok(null, "密码已重置");
    }

    /** Form (phone, code) or JSON (userId, token, newPhone, code); the code went to the new phone. */
    static Reply phone(Req req) {
        State.Account a = req.loggedIn();
        String phone = req.has("newPhone") ? req.param("newPhone") : req.param("phone");
        if (!validPhone(phone)) {
            return Reply.fail(400, "手机号格式不正确");
        }
        State.Account other = State.accountByPhone(phone);
        if (other != null && other != a) {
            return Reply.fail(400, "该手机号已被使用");
        }
        if (!State.checkCode(phone, req.param("code"))) {
            return Reply.fail(400, "验证码错误");
        }
        a.phone = phone;
        return Reply.ok(null, "手机号修改成功");
    }

    /** Multipart "file"; data.url is a path that every host serves as a placeholder image. */
    static Reply uploadAvatar(Req req) {
        State.Account a = req.loggedIn();
        Req.Part file = req.file("file");
        if (file == null || file.bytes.length == 0) {
            return Reply.fail(400, "请选择图片");
        }
        a.avatar = "uploads/avatar/" + a.userId + "_" + State.nextId("uploads") + ".png";
        JsonObject data = new JsonObject();
        data.addProperty("url", a.avatar);
        return Reply.ok(data, "上传成功");
    }

    /** Form "image" = Base64; data = the stored image's path. */
    static Reply uploadImage(Req req) {
        req.loggedIn();
        String image = req.param("image");
        if (image == null || image.isEmpty()) {
            return Reply.fail(400, "请选择图片");
        }
        return Reply.ok("uploads/image/" + State.nextId("uploads") + ".png", "上传成功");
    }

    static boolean validPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }
}
