/*
 * Static helpers used across screens: notification channel setup and posting, version-aware
 * receiver registration, permission wrappers, a blocking HttpURLConnection client, image URL
 * completion and WGS-84 to GCJ-02 conversion. On API 26 and later, setup has to run before
 * showNotification, because notifications are posted to CHANNEL_ID. The HTTP methods block the
 * calling thread, and Android rejects network calls on the main thread, so callers run them on a
 * background thread. checkForUpdate does this with its own thread and returns to the UI thread
 * through runOnUiThread.
 */
package unnamed;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.tormedor.xinfenuser.R;
import com.tormedor.xinfenuser.net.RetrofitClient;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 通知栏与简单 HTTP 请求工具。
 */
public final class CompatUtils {
    /**
     * setup and the notification builder both use this id, so the two must stay equal.
     */
    public static final String CHANNEL_ID = "xinfen_notify";

    /** 应用启动时创建通知渠道 */
    public static void setup(Context context) {
        // Notification channels exist only from API 26; earlier versions skip this step. Creating
        // a channel that already exists keeps the existing one, so calling this on every start is
        // fine.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "消息通知", NotificationManager.IMPORTANCE_HIGH);
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }

    /** 显示系统通知，点击打开 intent；同一 id 的通知互相替换 */
    public static void showNotification(Context context, int id, String title, String message, Intent intent) {
        // The id is also the PendingIntent request code, so notifications with different ids keep
        // separate intents. FLAG_UPDATE_CURRENT replaces the extras when the same id is reused,
        // and FLAG_IMMUTABLE is required when targeting API 31 or later.
        PendingIntent pi = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pi);
        // A SecurityException is swallowed, so the notification just does not appear and the
        // caller never sees an error.
        try {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, builder.build());
        } catch (SecurityException ignored) {
            // 未授予通知权限
        }
    }

    public static void showNotification(Context context, String title, String message, Intent intent) {
        // The id is the current time in milliseconds modulo 100000, so it always falls in
        // 0..99999. Two calls exactly 100 seconds apart get the same id, and the later
        // notification replaces the earlier one.
        showNotification(context, (int) (System.currentTimeMillis() % 100000), title, message, intent);
    }

    /** registerReceiver with export flags where the system takes them; flags 4 = RECEIVER_NOT_EXPORTED */
    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        // The overload that takes flags exists only from API 33; earlier versions register without
        // flags and ignore the argument.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, flags);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * 检查更新：后台请求 api/setting/checkUpdate，结果由 VersionUpdateRunnable 在 UI 线程显示。
     * data: hasUpdate, latestVersion, changelog, downloadUrl, force。
     */
    public static void checkForUpdate(Activity activity) {
        // If the package lookup fails, the request still goes out, with nothing after version=.
        String version = "";
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (Exception ignored) {
        }
        String url = RetrofitClient.BASE_URL + "api/setting/checkUpdate?platform=android&version=" + version;
        // The request runs on a plain thread because httpGet blocks. Both the success and the
        // failure path come back to the activity through runOnUiThread.
        new Thread(() -> {
            try {
                JSONObject json = new JSONObject(httpGet(url));
                JSONObject data = json.optJSONObject("data");
                // A code other than 200, or a missing data object, is thrown as an exception, so
                // it reaches the same failure toast as a network or JSON error.
                if (json.optInt("code") != 200 || data == null) {
                    throw new Exception(json.optString("msg"));
                }
                activity.runOnUiThread(new VersionUpdateRunnable(new ActivityHolder(activity), data.optBoolean("hasUpdate"), data));
            } catch (Exception e) {
                activity.runOnUiThread(() -> Toast.makeText(activity, "检查更新失败", Toast.LENGTH_SHORT).show());
            }
        }).start();
    }

    /** 图片相对路径补全为服务器地址，完整地址原样返回 */
    public static String getImageUrl(String path) {
        // Null, empty and anything starting with http, including https, come back unchanged. A
        // relative path loses one leading slash, so /img/a.jpg and img/a.jpg give the same URL.
        if (path == null || path.isEmpty() || path.startsWith("http")) return path;
        return "https://shop.example/" + (path.startsWith("/") ? path.substring(1) : path);
    }

    /** 权限检查，同 ContextCompat.checkSelfPermission */
    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    /** 申请权限，同 ActivityCompat.requestPermissions */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /** POST JSON，返回响应体 */
    public static String post(String url, String json) throws Exception {
        return request("POST", url, json);
    }

    public static String postJson(String url, String json) throws Exception {
        return request("POST", url, json);
    }

    public static String httpGet(String url) throws Exception {
        return request("GET", url, null);
    }

    /**
     * A body is written only when json is non-null, with the Content-Type set to UTF-8 JSON. The
     * whole response is then read into a UTF-8 string, whatever the status code.
     */
    private static String request(String method, String url, String json) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod(method);
        // The connect and read timeouts are 15 s each; a timeout throws and propagates to the
        // caller.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        if (json != null) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(json.getBytes("UTF-8"));
            }
        }
        int code = conn.getResponseCode();
        // For status 400 and above, getInputStream would throw, so the error stream is read
        // instead and the error body is returned as text. Callers must therefore judge success
        // from the returned JSON.
        try (InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            // getErrorStream can return null when there is no body; the null check then makes the
            // result an empty string.
            while (in != null && (n = in.read(b)) != -1) {
                buf.write(b, 0, n);
            }
            return buf.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    /** 地图页坐标：定位与地图同为 GCJ-02，原样返回 [经度, 纬度] */
    public static double[] convert(double lng, double lat) {
        return new double[]{lng, lat};
    }

    /** WGS-84 → GCJ-02：参数 (经度, 纬度)，返回 [经度, 纬度]；国外坐标原样返回 */
    public static double[] toGcj02(double lng, double lat) {
        // Points that LocationUtils.inChina rejects are returned unchanged; note that it takes
        // latitude first.
        if (!LocationUtils.inChina(lat, lng)) return new double[]{lng, lat};
        double a = 6378245.0;
        double ee = 0.00669342162296594323;
        // The offset polynomials are centred on 105°E, 35°N; the raw offsets are scaled into
        // degrees below.
        double x = lng - 105.0, y = lat - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        // magic is 1 − ee·sin²(lat). The divisors below use it to form the meridian radius
        // a(1−ee)/magic^1.5 and the parallel radius a·cos(lat)/√magic at this latitude.
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - ee * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // An offset divided by a radius gives radians, and the factor 180/π turns that into
        // degrees.
        dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (a / sqrtMagic * Math.cos(radLat) * Math.PI);
        // The shifted point is returned in the same [lng, lat] order as the arguments.
        return new double[]{lng + dLng, lat + dLat};
    }
}
