/*
 * Shared static location state: start2 checks permission and the location switch, stores one
 * pending callback and arms a 20 s timeout. It then gets a fix from a fresh cached GPS location,
 * from live GPS updates within a waiting window, or from an AMap one-shot fallback. Coordinates
 * are converted to GCJ-02 through CompatUtils and kept in latitude, longitude, accuracy and
 * source. onSatelliteFix ends a sequence by taking the callback, which also clears requesting.
 * applyFix filters streamed fixes and posts a LocationResult to the main thread. Address lookup
 * runs on a worker thread against a backend geocoding service.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * 定位工具类 - 公共定位核心
 * 定位策略：卫星（GPS）优先，高德网络定位作为降级。
 * 所有成功坐标统一转换为 gcj02。
 */
public abstract class LocationUtils {
    private static final String TAG = "LocationUtils";
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * These are the starting values of latitude and longitude before any fix; located stays false
     * until a fix is stored, so callers can tell the defaults apart from a real position.
     */
    private static final double fallbackLat = 26.5912;
    private static final double fallbackLng = 104.8330;

    public static double latitude = LocationUtils.fallbackLat;
    public static double longitude = LocationUtils.fallbackLng;
    public static boolean located = false;
    /**
     * -1 marks an unknown accuracy; each stored fix sets it to the reported metres, or to -1 when
     * the location has none.
     */
    public static float accuracy = -1f;

    /**
     * Set to "satellite" or "network" by applyFix and to "satellite" by onSatelliteFix.
     */
    public static String source = "";

    // 定位请求是否还在等结果
    public static boolean requesting = false;

    public static com.amap.api.location.AMapLocationClient amapClient;
    public static com.amap.api.location.AMapLocationClientOption amapOption;
    public static AmapLocationListener amapListener;
    public static LocationManager locationManager;
    public static GpsLocationListener gpsListener;
    public static LocationTimeoutTask gpsTimeoutTask;
    // 卫星定位等待窗口
    public static DispatchRunnable gpsFallbackTask;
    // 卫星暂存
    public static Location lastLocation;
    public static Context appContext;
    public static LocationSnapshot snapshot;
    public static boolean cacheActive = false;
    // 最近一次成功定位的时刻（elapsedRealtime）
    public static long lastFixElapsed = 0L;
    // 最近一次成功定位的 GCJ 坐标（用于 1s 内去重）
    public static double lastGcjLat = 0.0, lastGcjLng = 0.0;
    public static long lastUpdateMillis = 0L;

    public static GpsLocationListener fallbackListener;
    public static GpsLocationListener networkListener;

    // ===当前挂起的定位回调===
    // 由最近一次 start2 设置，收口时取走并置空
    public static LocationCallback2 pendingCallback;
    /**
     * A null callback posts nothing; otherwise the message is delivered on the main thread through
     * a DispatchTask.
     */
    public static void notifyError(LocationCallback2 cb, String msg) {
        if (cb == null) {
            return;
        }
        DispatchTask diapatchTask = new DispatchTask(cb, 7, msg);
        mainHandler.post(diapatchTask);
    }

    // 取走等待回调，并关闭"定位中"状态
    public static LocationCallback2 takeCallback() {
        // Clearing requesting lets the next start2 begin a fresh sequence, and removing the
        // timeout stops it from firing after the result. Nulling the field means each pending
        // callback is handed out at most once.
        requesting = false;
        if (gpsTimeoutTask != null) {
            LocationUtils.mainHandler.removeCallbacks(gpsTimeoutTask);
        }
        LocationCallback2 cb = pendingCallback;
        pendingCallback = null;
        return cb;
    }

    // 统一经 CompatUtils 纠偏后，若满足阈值再提交
    public static void applyFix(Location loc, boolean satellite) {
        // Fixes are rejected in order: no snapshot yet, outside the China box, older than 15 s by
        // wall clock, too coarse, or a duplicate within one second.
        if (loc == null || snapshot == null) {
            return;
        }
        if (!inChina(loc.getLatitude(), loc.getLongitude())) {
            return;
        }
        if (System.currentTimeMillis() - loc.getTime() > 15000L) {
            return;
        }
        float acc = loc.hasAccuracy() ? loc.getAccuracy() : -1f;
        // 精度不合格，不纳入定位结果
        float maxAcc = satellite ? 150f : 500f;
        if (acc > 0 && acc > maxAcc) {
            return;
        }
        // 消抖：高频回调时，短时间内且位移极小的结果直接丢弃，更新频率不能过高
        long nowElapsed = SystemClock.elapsedRealtime();
        // toGcj02 takes (lng, lat) and returns [lng, lat], so index 1 is latitude and index 0 is
        // longitude.
        double[] gcj = CompatUtils.toGcj02(loc.getLongitude(), loc.getLatitude());
        // The first fix passes because lastFixElapsed starts at 0. Later, a fix 400 ms after the
        // previous one and 1.5 m from it is dropped, while one 1200 ms later is kept.
        if (lastFixElapsed > 0
                && nowElapsed - lastFixElapsed < 1000L
                && distanceMeters(lastGcjLat, lastGcjLng, gcj[1], gcj[0])
                < 2.0) {
            return;
        }
        lastFixElapsed = nowElapsed;
        lastGcjLat = gcj[1];
        lastGcjLng = gcj[0];
        accuracy = acc;
        latitude = gcj[1];
        longitude = gcj[0];
        located = true;
        source = satellite ? "satellite" : "network";
        // 在主线程派发定位结果
        LocationResult locationResult = new LocationResult(latitude, longitude, accuracy, satellite);
        // Unlike onSatelliteFix, this path neither takes the pending callback nor clears
        // requesting.
        mainHandler.post(locationResult);
    }

    // 地址 → 坐标（在后台线程解析）
    public static void geocodeAddress(LocationCallback callback, String address) {
        // A null or blank address fails on the main thread at once; otherwise the trimmed text is
        // resolved on a new background thread.
        if (address == null || address.trim().isEmpty()) {
            DispatchRunnable failureCallback = new DispatchRunnable(callback, "地址为空");
            mainHandler.post(failureCallback);
            return;
        }
        final String fullAddress = address.trim();
        new Thread(new GeocodeWorker(fullAddress, callback, 1)).start();
    }

    /**
     * Location.distanceBetween writes the distance in metres into results[0], measured on the
     * WGS84 ellipsoid.
     */
    public static double distanceMeters(double lat1, double lng1, double lat2, double lng2) {
        float[] results = new float[1];
        Location.distanceBetween(lat1, lng1, lat2, lng2, results);
        return results[0];
    }

    /**
     * 卫星定位成功 收口处理器
     * @param src   来源位置
     * @param fromCache 是否是缓存的sat
     */
    public static void onSatelliteFix(Location src, boolean fromCache) {
        // Dropping lastLocation and cancelling gpsFallbackTask keeps the fallback window from
        // starting another provider. Removing GPS updates stops further fixes, and any failure
        // while removing them is ignored.
        lastLocation = null;
        if (gpsFallbackTask != null) {
            LocationUtils.mainHandler.removeCallbacks(gpsFallbackTask);
        }
        try {
            LocationManager lm = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
            if (lm != null && gpsListener != null) {
                lm.removeUpdates(gpsListener);
            }
        } catch (Throwable ignore) {

        }
        accuracy = src.hasAccuracy() ? src.getAccuracy() : -1f;
        double[] gcj = CompatUtils.toGcj02(src.getLongitude(), src.getLatitude());
        longitude = gcj[0];
        latitude = gcj[1];
        located = true;
        source = "satellite";
        Log.i(
                TAG,
                "卫星定位成功(" + (fromCache ? "缓存" : "实时") + ")：gcj=" + latitude + ", " + longitude + "，精度 ±" + accuracy + "m"
        );
        LocationCallback2 cb = takeCallback();
        // The values are copied so the posted GeocodeTask uses this fix even if a later fix
        // overwrites the static fields before it runs.
        double lat = latitude;
        double lng = longitude;
        if (cb != null) {
            mainHandler.post(new GeocodeTask(cb, lat, lng, 2));
        }
    }

    // 是否在中国境内的大致经纬度范围
    public static boolean inChina(double lat, double lng) {
        // This is a coarse inclusive box, so it also admits points in neighbouring countries
        // inside these bounds.
        return (lat >= 3.0 && lat <= 54.0 && lng >= 73.0 && lng <= 136.0);
    }

    /**
     * 距离（公里）
     * @param lat 纬度
     * @param lng 经度
     * @return KM
     */
    public static float distanceKm(double lat, double lng) {
        // Returns 0 when there is no fix yet or either target coordinate is exactly 0;
        // formatDistance turns that 0 into an empty string. Example: 2345 m away gives 2.345.
        if (!located || lat == 0.0 || lng == 0.0) {
            return 0f;
        }
        return (float) (distanceMeters(LocationUtils.latitude, LocationUtils.longitude, lat, lng) / 1000f);
    }

    /**
     * 距离（单位）
     * @param km 距离 km
     * @return 距离+单位
     */
    public static String formatDistance(double km) {
        // Zero, negative, NaN and infinite distances all give "".
        if (km <= 0.0 || Double.isNaN(km) || Double.isInfinite(km)) {
            return "";
        }
        if (km < 1.0) {
            // Example: 0.0004 km rounds to 0 m and is raised to "1m", and 0.5 gives "500m". At 1
            // km or more, 12.34 gives "12.3km", using the default locale's decimal separator.
            int m = (int) Math.round(km * 1000.0);
            if (m < 1) {
                m = 1;
            }
            return m + "m";
        }
        return String.format("%.1fkm", km);
    }


    /**
     * Returns true if either the gps or the network provider is on; a null context or manager
     * counts as off.
     */
    public static boolean isLocationEnabled(Context context) {
        if (context == null) {
            return false;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return false;
        }
        boolean gpsOn, netOn;
        gpsOn = lm.isProviderEnabled("gps");
        netOn = lm.isProviderEnabled("network");
        return gpsOn || netOn;
    }

    // 判断陈旧化（容忍上限）
    public static boolean isFresh(Location loc) {
        if (!inChina(loc.getLatitude(), loc.getLongitude())) {
            return false;
        }
        // Negative ages (timestamps in the future) are rejected. Example: a fix 30 s old fails,
        // and one 10 s old passes.
        long age = System.currentTimeMillis() - loc.getTime();
        return age >= 0 && age <= 25000L;
    }

    /**
     * The bounds are strict, so a latitude of exactly 26.0 is outside.
     */
    public static boolean inLocalArea(double lat, double lng) {
        return lat > 26.0 && lat < 27.0 && lng > 104.4 && lng < 105.3;
    }

    /**
     * A positive reported accuracy decides by itself (150 m or less); only without one does the
     * provider name containing "gps" count as accurate.
     */
    public static boolean isAccurate(Location loc) {
        if (loc.hasAccuracy() && loc.getAccuracy() > 0) {
            return loc.getAccuracy() <= 150f;
        }
        String p = loc.getProvider();
        return p != null && p.contains("gps");
    }


    // 外部调用靠这个
    public static void start2(AppCompatActivity activity, LocationCallback2 callback) {

        // The application context is kept in appContext for onSatelliteFix, which runs after this
        // call returns.
        Context appCtx = activity.getApplicationContext();
        appContext = appCtx;

        // 检查权限和开关的合法性
        if (Curve.checkPermission(appCtx, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && Curve.checkPermission(appCtx, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Reached only when neither fine nor coarse permission is granted; either one alone is
            // enough to go on.
            Log.w(TAG, "没有定位权限");
            notifyError(callback, "没有定位权限");
            return;
        }
        if (!isLocationEnabled(appCtx)) {
            Log.w(TAG, "定位服务未开启");
            notifyError(callback, "请开启定位服务");
            return;
        }
        // 登记当前回调
        LocationUtils.pendingCallback = callback;

        // 没有申请定位
        if (!LocationUtils.requesting) {
            // The callback was stored before this check, so a call made while a request is running
            // replaces the earlier callback and only the latest one gets the result. The 20 s
            // timeout is armed once per sequence.
            LocationUtils.requesting = true;
            if (LocationUtils.gpsTimeoutTask == null) {
                LocationUtils.gpsTimeoutTask = new LocationTimeoutTask();
            }
            LocationUtils.mainHandler.removeCallbacks(LocationUtils.gpsTimeoutTask);
            LocationUtils.mainHandler.postDelayed(LocationUtils.gpsTimeoutTask, 20000L);
        } else {
            Log.i(TAG, "定位请求已在进行中，复用本次定位结果");
            return;
        }

        // 真的开始准备定位序列了
        try {
            LocationManager lm = (LocationManager) appCtx.getSystemService(Context.LOCATION_SERVICE);
            if (lm != null) {
                if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    Location lastKnow = null;
                    try {
                        lastKnow = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    } catch (Throwable ignore) {

                    }

                    // A cached GPS fix is used right away only if it is fresh (25 s or less and
                    // inside China) and its accuracy is in (0, 20] m. For example, 15 m at 10 s
                    // old is used, while 35 m falls through to live updates.
                    if (lastKnow != null && isFresh(lastKnow) && lastKnow.hasAccuracy()
                            && lastKnow.getAccuracy() > 0
                            && lastKnow.getAccuracy() <= 20f) {
                        onSatelliteFix(lastKnow, true); // 直接使用缓存的卫星定位
                        return;
                    }

                    // sat update
                    lastLocation = null;
                    if (gpsListener == null) {
                        gpsListener = new GpsLocationListener(0);
                    }
                    // Updates are asked for every 1000 ms with no minimum distance and are
                    // delivered on the main looper.
                    lm.requestLocationUpdates(
                            LocationManager.GPS_PROVIDER,
                            1000L, 0f, gpsListener,
                            Looper.getMainLooper()
                    );
                    // 等待窗口：有新鲜缓存时短一些
                    long window = (lastKnow != null && isFresh(lastKnow))
                            ? 3500L
                            : 8000L;

                    // The window is 3500 ms when a fresh but not precise enough cached fix exists,
                    // and 8000 ms otherwise. gpsFallbackTask is built once with the first manager
                    // and then reused; re-posting it restarts the window.
                    if (gpsFallbackTask == null) gpsFallbackTask = new DispatchRunnable(13, lm);
                    LocationUtils.mainHandler.removeCallbacks(gpsFallbackTask);
                    LocationUtils.mainHandler.postDelayed(gpsFallbackTask, window);

                    Log.i(TAG, "开始等卫星定位，窗口 " + window + "ms");
                    return;
                }
                // Reached when the manager exists but GPS is off. Since isLocationEnabled passed,
                // the network provider must be on.
                Log.w(TAG, "卫星定位(GPS)开关未开，改用高德兜底");
            }
        } catch (Throwable t) {
            // Exceptions here, such as a refused location request, also fall through to AMap.
            Log.e(TAG, "卫星定位不可用：" + t.getMessage(), t);
        }
        // 启用高德定位
        startAmap(appCtx);
    }


    // 通过后端解析地址，失败时返回 null
    public static JSONObject requestGeocode(String address, String fallback) {
        // Sends {address, fallback} as UTF-8 JSON with 8 s connect and read timeouts. A non-200
        // status or any exception gives null, and the connection is disconnected in finally on
        // every path.
        HttpURLConnection conn = null;
        try {
            JSONObject body = new JSONObject();
            body.put("address", address);
            body.put("fallback", fallback);
            byte[] payload = body.toString().getBytes("UTF-8");
            conn = (HttpURLConnection) new URL("https://geocode-api.example/api/geocode/address").openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(8000);
            conn.setReadTimeout(8000);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            conn.setRequestProperty("Accept", "application/json");
            OutputStream out = conn.getOutputStream();
            out.write(payload);
            out.flush();
            out.close();
            if (conn.getResponseCode() != 200) {
                return null;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            StringBuilder sb = new StringBuilder();
            String line;
            // readLine strips line breaks, so the lines are joined with nothing between them
            // before JSON parsing.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
            return new JSONObject(sb.toString());
        } catch (Exception e) {
            Log.e(TAG, "后端地址解析失败：" + e.getMessage(), e);
            return null;
        } finally {
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Throwable ignore) {

                }
            }
        }
    }


    /** 高德定位（兜底）*/
    public static void startAmap(Context context) {
        // Once takeCallback has cleared requesting, a late call to start the fallback does
        // nothing.
        if (!LocationUtils.requesting) {
            return;
        }
        try {
            Log.i(TAG, "开始高德定位...");
            // The client and the option are built once and reused across sequences. The privacy
            // calls run before the first client is constructed, and their failures are ignored.
            if (LocationUtils.amapClient == null) {
                try {
                    com.amap.api.location.AMapLocationClient.updatePrivacyShow(context, true, true);
                    com.amap.api.location.AMapLocationClient.updatePrivacyAgree(context, true);
                } catch (Throwable ignore) {

                }
                LocationUtils.amapClient = new com.amap.api.location.AMapLocationClient(context);
            }
            if (LocationUtils.amapOption == null) {
                LocationUtils.amapOption = new com.amap.api.location.AMapLocationClientOption();
                LocationUtils.amapOption.setLocationMode(com.amap.api.location.AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                LocationUtils.amapOption.setOnceLocation(true);
                LocationUtils.amapOption.setOnceLocationLatest(true);
                LocationUtils.amapOption.setHttpTimeOut(10000); // 网络请求超时 10s
                LocationUtils.amapOption.setMockEnable(true);
                LocationUtils.amapOption.setNeedAddress(true);
                try {
                    // These two setters are called through reflection; if either is missing, the
                    // exception is swallowed and the remaining options are still applied.
                    LocationUtils.amapOption.getClass()
                            .getMethod("setGpsFirst", boolean.class)
                            .invoke(LocationUtils.amapOption, true);
                    LocationUtils.amapOption.getClass()
                            .getMethod("setGpsFirstTimeout", long.class)
                            .invoke(LocationUtils.amapOption, 8000L);
                } catch (Throwable ignore) {

                }
                LocationUtils.amapOption.setLocationCacheEnable(false); // 不走高德的缓存
            }
            LocationUtils.amapClient.setLocationOption(LocationUtils.amapOption);
            if (LocationUtils.amapListener == null) {
                LocationUtils.amapListener = new AmapLocationListener(context);
            }
            LocationUtils.amapClient.setLocationListener(LocationUtils.amapListener);
            // setOnceLocation(true) makes each start a single-shot request.
            LocationUtils.amapClient.startLocation();
        } catch (Throwable t) {
            Log.e(TAG, "高德定位异常：" + t.getMessage(), t);
            // Taking the callback here also clears requesting, so a later start2 can try again
            // after this failure.
            notifyError(takeCallback(), "定位失败：" + t.getMessage());
        }
    }
}
