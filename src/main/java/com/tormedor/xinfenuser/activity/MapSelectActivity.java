package com.tormedor.xinfenuser.activity;

import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.tormedor.xinfenuser.R;
import com.tormedor.xinfenuser.bean.PoiResultBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.MapTask;
import unnamed.HtmlSectionFormatter;
import unnamed.MapClickListener;
import unnamed.Curve;
import unnamed.ActivityWebViewClient;
import unnamed.MapChromeClient;
import unnamed.CompatUtils;
import unnamed.MapBridge;
import unnamed.GeocodeTask;
import unnamed.SearchEditorListener;
import unnamed.GpsLocationListener;
import unnamed.CallbackDispatcher;
import unnamed.HelpAdapter;
import unnamed.LocationUtils;
import unnamed.LocationSnapshot;

/**
 * 地图选点页面
 */
public class MapSelectActivity extends BaseActivity {

    /**
     * The array is ordered [lng, lat]; index 0 is longitude, matching how centerLng and centerLat
     * read it below. It goes through the same conversion as intent coordinates so every centre
     * value shares one frame.
     */
    public static final double[] defaultCenter = CompatUtils.convert(104.833, 26.5912);

    public WebView mapView;
    public EditText searchInput;
    public TextView addressText;
    public TextView confirmButton;
    public TextView loadingText;

    public TextView searchNearbyButton;
    public ImageView locationButton;
    public RecyclerView poiRecyclerView;

    public ArrayList poiList;
    public HelpAdapter poiAdapter;

    /**
     * This is the fallback centre when the intent carries no position; the address and region
     * defaults below name the same area.
     */
    public double centerLat = defaultCenter[1];
    public double centerLng = defaultCenter[0];
    public String address = "贵州省六盘水市钟山区";


    public String province = "贵州省";
    public String city = "六盘水市";
    public String county = "钟山区";
    public String formattedAddress = "";
    /**
     * Only true once there is a real address or fix. It switches refreshAddressText from the hint
     * to the address and turns on the drift filter in onLocationChanged.
     */
    public boolean hasAddress = false;
    public boolean mapReady = false;
    public boolean locating = false;
    /** Set when a POI from the search list or a point tapped on the map became the centre. */
    public boolean poiSelected = false;
    public boolean centerChosen = false;

    /**
     * These throttle reverse geocoding from location fixes. A lastQueryLat of 0 means no lookup
     * yet, and startLocating resets all three.
     */
    public long lastQueryTime = 0L;
    public double lastQueryLat = 0d;
    public double lastQueryLng = 0d;

    public final Handler handler = new Handler(Looper.getMainLooper());

    // 定位超时兜底任务（20 秒）
    public final MapTask locationTimeoutTask = new MapTask(this, 2);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_select);
        applyTopInsets(R.id.layout_title_bar);

        getIntent().getDoubleExtra("origin_lat", 0d);
        getIntent().getDoubleExtra("origin_lng", 0d);
        double intentLat = getIntent().getDoubleExtra("latitude", 0d);
        double intentLng = getIntent().getDoubleExtra("longitude", 0d);
        String intentAddr = getIntent().getStringExtra("address");

        // A zero in either coordinate counts as "no position", so both must be non-zero for the
        // intent point to replace the default centre.
        if (intentLat != 0d && intentLng != 0d) {
            double[] bd = CompatUtils.convert(intentLng, intentLat);
            centerLng = bd[0];
            centerLat = bd[1];
        }
        // Only a non-empty address sets hasAddress; coordinates alone leave the hint text showing.
        if (intentAddr != null && !intentAddr.isEmpty()) {
            address = intentAddr;
            hasAddress = true;
        }

        mapView = (WebView) findViewById(R.id.web_map);
        searchInput = (EditText) findViewById(R.id.et_search);
        addressText = (TextView) findViewById(R.id.tv_address);
        TextView distanceTipText = (TextView) findViewById(R.id.tv_distance_tip);
        confirmButton = (TextView) findViewById(R.id.tv_confirm);
        loadingText = (TextView) findViewById(R.id.tv_loading);

        searchNearbyButton = (TextView) findViewById(R.id.tv_search_nearby);
        locationButton = (ImageView) findViewById(R.id.iv_location);
        poiRecyclerView = (RecyclerView) findViewById(R.id.rv_poi_result);
        TextView searchBtnText = (TextView) findViewById(R.id.tv_search_btn);

        View backIcon = findViewById(R.id.iv_back);
        backIcon.setOnClickListener(new MapClickListener(this, 0));

        confirmButton.setOnClickListener(new MapClickListener(this, 1));
        searchNearbyButton.setOnClickListener(new MapClickListener(this, 2));
        locationButton.setOnClickListener(new MapClickListener(this, 3));
        searchBtnText.setOnClickListener(new MapClickListener(this, 4));

        searchInput.setOnEditorActionListener(new SearchEditorListener(this, 2));

        poiList = new ArrayList();
        poiAdapter = new HelpAdapter(this, poiList);
        poiAdapter.list = new LocationSnapshot(this);

        HtmlSectionFormatter.setupList(1, poiRecyclerView);
        poiRecyclerView.setAdapter(poiAdapter);
        poiRecyclerView.setVisibility(View.GONE);

        refreshAddressText();
        setupWebView();

        // The initial centre is reverse geocoded at once, whether it came from the intent or the
        // default.
        requestAddress(centerLng, centerLat);

        // Device location starts only when the intent gave no usable point, so a passed-in point
        // is not overwritten by a fix.
        if (intentLat == 0d || intentLng == 0d) {
            startLocating();
        }
    }

    /**
     * JavaScript must be on for the map page and the "android" bridge. The page is loaded last so
     * the clients and bridge are registered before it runs.
     */
    private void setupWebView() {
        WebSettings settings = mapView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        mapView.setWebViewClient(new ActivityWebViewClient(this, 0));
        mapView.setWebChromeClient(new MapChromeClient());
        mapView.addJavascriptInterface(new MapBridge(this), "android");
        mapView.loadUrl("file:///android_asset/map.html");
    }

    /**
     * Never returns null; a missing "pois" array gives an empty list. "lonlat" "106.7,26.5" gives
     * lon 106.7 and lat 26.5. With no "lonlat" or fewer than two parts, the entry keeps its
     * default coordinates. A bad number or entry throws and ends parsing, returning only the
     * entries added before it.
     */
    public static ArrayList parsePoiResults(String response) {
        ArrayList list = new ArrayList();
        try {
            JSONArray pois = new JSONObject(response).optJSONArray("pois");
            if (pois != null) {
                for (int i = 0; i < pois.length(); i++) {
                    JSONObject poi = pois.getJSONObject(i);
                    PoiResultBean bean = new PoiResultBean();
                    bean.setName(poi.optString("name"));
                    bean.setAddress(poi.optString("address"));
                    // lonlat 格式为 "经度,纬度"
                    String lonLat = poi.optString("lonlat");
                    if (!TextUtils.isEmpty(lonLat)) {
                        String[] parts = lonLat.split(",");
                        if (parts.length >= 2) {
                            bean.setLon(Double.parseDouble(parts[0]));
                            bean.setLat(Double.parseDouble(parts[1]));
                        }
                    }
                    list.add(bean);
                }
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return list;
        }
    }

    /**
     * Resetting the query state first makes the first accepted fix always trigger a lookup.
     */
    public final void startLocating() {
        Toast.makeText(this, "正在获取卫星定位(GPS/北斗)…", Toast.LENGTH_SHORT).show();
        locating = true;

        lastQueryLat = 0d;
        lastQueryLng = 0d;
        lastQueryTime = 0L;

        // 注册持续定位回调；未开启时开启 GPS 与网络持续定位
        LocationUtils.snapshot = new LocationSnapshot(this);
        // Continuous updates are registered only once while cacheActive is set. It is skipped
        // only when both permission checks return non-zero, or when both providers are off; then
        // only the one-shot request and timeout below run.
        if (!LocationUtils.cacheActive) {
            Context applicationContext = getApplicationContext();
            LocationUtils.appContext = applicationContext;
            if (Curve.checkPermission(applicationContext, "android.permission.ACCESS_FINE_LOCATION") != 0
                    && Curve.checkPermission(applicationContext, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
                Log.w("LocationUtils", "持续定位：没有定位权限");
            } else {
                try {
                    LocationManager locationManager = (LocationManager) applicationContext.getSystemService("location");
                    if (locationManager != null) {
                        boolean gpsEnabled = locationManager.isProviderEnabled("gps");
                        boolean networkEnabled = locationManager.isProviderEnabled("network");
                        if (!gpsEnabled && !networkEnabled) {
                            Log.w("LocationUtils", "持续定位：手机定位开关未开");
                        } else {
                            LocationUtils.locationManager = locationManager;
                            LocationUtils.cacheActive = true;
                            LocationUtils.lastUpdateMillis = 0L;
                            LocationUtils.lastFixElapsed = 0L;
                            // Listeners are created once and reused, so stopLocating removes the
                            // same instances that were registered.
                            if (LocationUtils.fallbackListener == null) {
                                LocationUtils.fallbackListener = new GpsLocationListener(1);
                                LocationUtils.networkListener = new GpsLocationListener(2);
                            }
                            if (gpsEnabled) {
                                // The minimum distance of 0 delivers every fix: GPS about every 1
                                // s, network every 3 s. Both are delivered on the main looper.
                                locationManager.requestLocationUpdates("gps", 1000L, 0.0F,
                                        LocationUtils.fallbackListener, Looper.getMainLooper());
                            }
                            if (networkEnabled) {
                                locationManager.requestLocationUpdates("network", 3000L, 0.0F,
                                        LocationUtils.networkListener, Looper.getMainLooper());
                            }
                            Log.i("LocationUtils", "持续定位已开启");
                        }
                    }
                } catch (Throwable e) {
                    // The flag is cleared so the next startLocating tries to register again.
                    LocationUtils.cacheActive = false;
                    Log.e("LocationUtils", "持续定位开启失败：" + e.getMessage(), e);
                }
            }
        }

        // 再请求一次定位
        LocationUtils.start2(this, new CallbackDispatcher(9, this));

        // 兜底超时（20秒）
        handler.removeCallbacks(locationTimeoutTask);
        // Removing before posting keeps a single pending timeout, and each call restarts the 20 s
        // window.
        handler.postDelayed(locationTimeoutTask, 20000L);
    }

    /**
     * 收到定位后的处理：丢弃境外坐标并抑制漂移，必要时移动地图中心并逆地理编码。
     */
    public final void onLocationChanged(double latitude, double longitude, float accuracy) {
        // Fixes that arrive after stopLocating are dropped.
        if (!locating) return;

        // 顶级过滤：海外直接丢弃
        boolean isDomestic = !(longitude < 73d || longitude > 135d || latitude < 18d || latitude > 54d);
        if (!isDomestic) return;

        double[] bd = CompatUtils.convert(longitude, latitude);
        double newLat = bd[1];
        double newLng = bd[0];

        // 定位漂移抑制
        boolean shouldMove = true;

        // A fix is rejected only when accuracy is worse than 80 m and it jumps over 500 m. For
        // example, accuracy 120 m with a jump of 800 m is dropped, but accuracy 50 m is always
        // accepted. A rejected fix leaves the centre as it was, so later fixes are compared to the
        // same point.
        if (hasAddress) {
            if (accuracy > 80f && LocationUtils.distanceMeters(centerLat, centerLng, newLat, newLng) > 500d) {
                shouldMove = false;
            }
        }

        if (!shouldMove) return;

        centerLat = newLat;
        centerLng = newLng;
        hasAddress = true;

        // Before the page reports ready, the centre is only stored. Arguments go to setCenter in
        // lng, lat order.
        if (mapReady) {
            mapView.loadUrl("javascript:setCenter(" + centerLng + ", " + centerLat + ")");
        }

        // A fix 20 m away but 1 s after the last lookup is skipped and the query state stays
        // unchanged, so a later fix more than 2.5 s on can still trigger.
        long now = System.currentTimeMillis();
        double distFromLastQuery = (lastQueryLat == 0d) ? Double.MAX_VALUE
                : LocationUtils.distanceMeters(lastQueryLat, lastQueryLng, centerLat, centerLng);

        // 距上次逆地理超过 2.5 秒且移动超过 12 米才触发一次逆地理
        if (distFromLastQuery > 12d && now - lastQueryTime > 2500L) {
            lastQueryLat = centerLat;
            lastQueryLng = centerLng;
            lastQueryTime = now;
            requestAddress(centerLng, centerLat);
        }
    }

    /**
     * Clears the shared LocationUtils state so the next startLocating registers again. Each
     * removal has its own catch, so one failing does not stop the other. This is called from both
     * onPause and onDestroy, so it must tolerate running twice.
     */
    public final void stopLocating() {
        handler.removeCallbacks(locationTimeoutTask);

        // 释放持续定位，移除 GPS 与网络定位监听
        LocationUtils.snapshot = null;
        LocationUtils.cacheActive = false;
        LocationManager locationManager = LocationUtils.locationManager;
        if (locationManager != null) {
            try {
                GpsLocationListener gpsListener = LocationUtils.fallbackListener;
                if (gpsListener != null) {
                    locationManager.removeUpdates(gpsListener);
                }
            } catch (Throwable ignored) {
            }
            try {
                GpsLocationListener networkListener = LocationUtils.networkListener;
                if (networkListener != null) {
                    locationManager.removeUpdates(networkListener);
                }
            } catch (Throwable ignored) {
            }
        }
        Log.i("LocationUtils", "持续定位已停止");

        if (locating) {
            locating = false;
        }
    }

    /**
     * The coordinate text shows at once, for example "经度: 104.833000", and the lookup runs on a
     * new thread.
     */
    public final void requestAddress(final double lng, final double lat) {
        address = "已选择位置（经度: " + String.format("%.6f", lng) + ", 纬度: " + String.format("%.6f", lat) + "）";
        refreshAddressText();

        new Thread(new GeocodeTask(this, lng, lat, 3)).start();
    }

    /**
     * Fields are written here, but the view refresh is posted with runOnUiThread. When the
     * "addressComponent" keys are missing, the defaults are used. An empty formatted_address
     * leaves the coordinate text in place, and malformed JSON changes nothing.
     */
    public final void parseReverseGeocode(String response) {
        try {
            JSONObject json = new JSONObject(response);
            JSONObject result = json.optJSONObject("result");
            if (null != result) {
                String formatted = result.optString("formatted_address", "");
                JSONObject addressComponent = result.optJSONObject("addressComponent");
                if (null != addressComponent) {
                    province = addressComponent.optString("province", "贵州省");
                    city = addressComponent.optString("city", "六盘水市");
                    county = addressComponent.optString("county", "钟山区");
                }

                if (!TextUtils.isEmpty(formatted)) {
                    address = formatted;
                    formattedAddress = formatted;
                    runOnUiThread(new MapTask(this, 0));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void refreshAddressText() {
        if (hasAddress) {
            addressText.setText(address);
            addressText.setTextColor(-13421773);
            return;
        }
        addressText.setText("点击地图或搜索选择地址");
        addressText.setTextColor(-6710887);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Locating stops whenever the page leaves the foreground and resumes only through another
        // startLocating call.
        stopLocating();
    }

    @Override
    public final void onDestroy() {
        // 关闭页面时结束定位
        stopLocating();
        super.onDestroy();
    }
}
