/*
 * Keeps the login session in one private SharedPreferences file, opened on first use from the
 * application context and cached in a static field. saveUser writes the user JSON and its separate
 * id, token and phone keys in one edit, and clearToken removes the same four keys. isLoggedIn only
 * checks that the token is non-empty. Most getters go through MyApplication.instance, so that must
 * be set before they are called.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.google.gson.Gson;
import com.tormedor.xinfenuser.MyApplication;
import com.tormedor.xinfenuser.bean.UserBean;

/**
 * 用户登录态存储，保存在 SharedPreferences "user_sp"。
 * 登录用户以 JSON 存于 "user"，另写入 "user_id"、"token"、"user_phone" 供各页面单独读取。
 */
public final class ObjectUtils {
    /**
     * Set on the first call and then reused, so the context passed to later calls is not used.
     */
    public static SharedPreferences prefs;
    /** MyApplication 的一次性延迟任务是否已安排 */
    public static boolean started;
    public static Handler handler;

    private static SharedPreferences prefs(Context context) {
        if (prefs == null) {
            prefs = context.getApplicationContext().getSharedPreferences("user_sp", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static boolean isLoggedIn() {
        String token = getToken();
        // An empty token counts as logged out, the same as a missing one, because getToken
        // defaults to "".
        return token != null && !token.isEmpty();
    }

    public static UserBean getCurrentUser() {
        String json = prefs(MyApplication.instance).getString("user", null);
        // Returns null when no user has been saved, or after clearToken.
        return json == null ? null : new Gson().fromJson(json, UserBean.class);
    }

    public static UserBean getUser() {
        return getCurrentUser();
    }

    public static String getToken() {
        return prefs(MyApplication.instance).getString("token", "");
    }

    /** 保存登录用户 */
    public static void saveUser(UserBean user) {
        prefs(MyApplication.instance).edit()
                .putString("user", new Gson().toJson(user))
                .putString("user_id", String.valueOf(user.getUserId()))
                .putString("token", user.getToken())
                .putString("user_phone", user.getPhone())
                .apply();
    }

    public static String getString(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /** 清除登录态（token 过期或退出登录） */
    public static void clearToken() {
        prefs(MyApplication.instance).edit()
                .remove("user").remove("user_id").remove("token").remove("user_phone")
                .apply();
    }

    public static void clearUserSession() {
        clearToken();
    }
}
