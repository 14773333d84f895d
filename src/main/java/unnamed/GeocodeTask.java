/*
 * A Runnable whose run method switches on type and casts the stored context to the class that
 * branch expects. Type 0, type 3 and the default branch send an HTTP GET to the geocoder endpoint
 * and hand the result or failure back. Type 0 builds an address string and posts it through
 * LocationUtils.mainHandler, while type 3 and the default pass the raw response text to an
 * activity parser. Types 1 and 2 forward the coordinates to a location callback, type 4 stores a
 * chosen map centre and requests its address, and type 5 checks the fix against fixed bounds and
 * shows a toast. All fields are final, so each instance always runs the same branch.
 */
package unnamed;

import android.os.Handler;
import android.widget.Toast;

import com.tormedor.xinfenuser.activity.MapSelectActivity;
import com.tormedor.xinfenuser.activity.OrderConfirmActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 上下文：地理编码任务
 * 执行地理编码逻辑，并绑定实际的逻辑持有者对象，用于任务执行过程中获取外部资源
 */
public final class GeocodeTask implements Runnable {

    public final double longitude;// 经度
    public final double latitude;// 纬度
    /**
     * Must match type, because run casts it to GeocodeCallback for 0, LocationCallback for 1,
     * LocationCallback2 for 2, MapSelectActivity for 3, MapBridge for 4, CallbackDispatcher for 5
     * and OrderConfirmActivity otherwise. A mismatch throws ClassCastException, and it is caught
     * only in branches 1 and 2.
     */
    public final Object context;// 上下文：绑定任务所属的逻辑持有者对象
    public final int type;// 任务类型

    // 构造函数：初始化地理编码任务
    public GeocodeTask(double longitude, double latitude, GeocodeCallback context) {
        this.type = 0;
        this.longitude = longitude;
        this.latitude = latitude;
        this.context = context;
    }

    /**
     * Fixes type 1, so run passes the coordinates to LocationCallback.setLocation.
     */
    public GeocodeTask(LocationCallback context, double longitude, double latitude, String address) {
        this.type = 1;
        this.context = context;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    /**
     * Accepts any type value, and anything other than 0 to 5 reaches the default branch.
     */
    public GeocodeTask(Object context, double longitude, double latitude, int type) {
        this.type = type;
        this.context = context;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    @Override
    public final void run() {
        int type = this.type;
        double latitude = this.latitude;
        double longitude = this.longitude;
        Object context = this.context;
        switch (type) {
            case 0:
                GeocodeCallback callback = (GeocodeCallback) context;
                Handler handler = LocationUtils.mainHandler;
            {
                HttpURLConnection connection = null;
                try {
                    // converted[0] is sent as lon and converted[1] as lat. Any exception thrown by
                    // the conversion is handled by the catch below, like a network failure.
                    double[] converted = CoordinateConverter.convert(longitude, latitude);
                    // %.6f with Locale.US gives six decimals and a dot separator whatever the
                    // device locale, so 104.83 becomes 104.830000. The JSON is URL-encoded because
                    // it travels inside the postStr query parameter.
                    String query = URLEncoder.encode(String.format(Locale.US, "{\"lon\":%.6f,\"lat\":%.6f,\"ver\":1}", Double.valueOf(converted[0]), Double.valueOf(converted[1])), "UTF-8");
                    String url = "https://api.tianditu.gov.cn/geocoder?postStr=" + query + "&type=geocode&tk=YOUR_TIANDITU_KEY";
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("GET");
                    // Connect and read each time out after 5000 ms. A timeout throws and takes the
                    // catch path, which posts code 6.
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    int responseCode = connection.getResponseCode();
                    // Stays empty when a 200 response has no result object, so a success is still
                    // posted, with an empty address.
                    String addressText = "";
                    if (responseCode == 200) {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                        StringBuilder response = new StringBuilder();
                        // Lines are joined with no separator, which leaves the JSON text
                        // parseable.
                        while (true) {
                            String line = reader.readLine();
                            if (line == null) {
                                break;
                            } else {
                                response.append(line);
                            }
                        }
                        reader.close();
                        // A malformed body throws JSONException, which reaches the catch and posts
                        // code 6.
                        JSONObject json = new JSONObject(response.toString());
                        if (json.has("result")) {
                            JSONObject result = json.getJSONObject("result");
                            StringBuilder address = new StringBuilder();
                            if (result.has("addressComponent")) {
                                JSONObject component = result.getJSONObject("addressComponent");
                                String road = component.optString("road", "");
                                String roadNumber = component.optString("road_number", "");
                                String poi = component.optString("poi", "");
                                // The road number is added only after a non-empty road, with no
                                // space between them. For example, road "A" with number "12" and
                                // poi "B" gives "A12 B".
                                if (!road.isEmpty()) {
                                    address.append(road);
                                    if (!roadNumber.isEmpty()) {
                                        address.append(roadNumber);
                                    }
                                }
                                if (!poi.isEmpty()) {
                                    // A space goes before the POI only when road text already
                                    // precedes it.
                                    if (address.length() > 0) {
                                        address.append(" ");
                                    }
                                    address.append(poi);
                                }
                            }
                            // Runs only when no component produced text. It uses formatted_address
                            // with the three region names in the replace calls removed, and gives
                            // an empty string when that key is absent.
                            if (address.length() == 0) {
                                address.append(result.optString("formatted_address", "").replace("贵州省", "").replace("六盘水市", "").replace("钟山区", ""));
                            }
                            addressText = address.toString();
                        }
                        // A 200 response is always posted with code 5, whether or not an address
                        // was found.
                        handler.post(new DispatchTask(callback, 5, addressText));
                    } else {
                        // Any non-200 response posts the HTTP status code instead of an address.
                        handler.post(new DispatchRunnable(callback, responseCode));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // I/O, timeout and JSON errors all post code 6 together with the exception.
                    handler.post(new DispatchTask(callback, 6, e));
                } finally {
                    // Runs on every outcome. connection stays null only if the failure came before
                    // openConnection returned.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
            return;
            case 1:
                try {
                    LocationCallback locationCallback = (LocationCallback) context;
                    // Any Throwable from the cast or the callback is swallowed, so a failure here
                    // gives no sign.
                    locationCallback.setLocation(longitude, latitude);
                    return;
                } catch (Throwable ignored) {
                    return;
                }
            case 2:
                try {
                    LocationCallback2 location2 = (LocationCallback2) context;
                    // Passes the two fields with an empty string as the third argument, and
                    // failures are swallowed as in type 1.
                    location2.onLocation(this.longitude, this.latitude, "");
                    return;
                } catch (Throwable ignored) {
                    return;
                }
            case 3:
                // The coordinates go into the query unconverted and are joined by string
                // concatenation, so 104.83 is sent as 104.83.
                MapSelectActivity mapActivity = (MapSelectActivity) context;
            {
                HttpURLConnection connection = null;
                try {
                    String query = URLEncoder.encode("{\"lon\":" + longitude + ",\"lat\":" + latitude + ",\"ver\":1}", "UTF-8");
                    String url = "https://api.tianditu.gov.cn/geocoder?postStr=" + query + "&type=geocode&tk=YOUR_TIANDITU_KEY";
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("GET");
                    // Allows 10000 ms each for connect and read, twice the limit of type 0.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    // A non-200 status ends the task with no callback, so only 200 bodies reach
                    // parseReverseGeocode.
                    if (connection.getResponseCode() == 200) {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                        StringBuilder response = new StringBuilder();
                        while (true) {
                            String line = reader.readLine();
                            if (line == null) {
                                break;
                            } else {
                                response.append(line);
                            }
                        }
                        reader.close();
                        mapActivity.parseReverseGeocode(response.toString());
                    }
                } catch (Exception e) {
                    // Failures are only printed, and the activity receives no notice.
                    e.printStackTrace();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
            return;
            case 4:
                MapSelectActivity selectActivity = ((MapBridge) context).activity;
                // Locating is stopped before the chosen centre is stored. requestAddress takes
                // longitude first.
                selectActivity.stopLocating();
                selectActivity.centerLng = longitude;
                selectActivity.centerLat = latitude;
                selectActivity.centerChosen = true;
                selectActivity.requestAddress(longitude, latitude);
                return;
            case 5:
                // The activity is taken from the CallbackDispatcher's target field.
                MapSelectActivity locateActivity = (MapSelectActivity) ((CallbackDispatcher) context).target;
                // 仅在国内经纬度范围内采用定位结果
                if (!(longitude < 73.0d) && !(longitude > 135.0d)) {
                    if (!(latitude < 18.0d) && !(latitude > 54.0d)) {
                        // Accuracy and source are read from static LocationUtils state, not from
                        // this task.
                        float accuracy = LocationUtils.accuracy;
                        // Any source other than exactly "satellite", including null, gets the
                        // network label.
                        String sourceName = "satellite".equals(LocationUtils.source) ? "卫星定位" : "网络辅助定位";
                        // Accuracy of 0 or below omits the "±" part. %.0f rounds, so 12.6 shows
                        // "±13".
                        Toast.makeText(locateActivity, accuracy > 0.0f ? String.format(Locale.US, "%s成功（精度 ±%.0f 米），正在实时校正…", sourceName, Float.valueOf(accuracy)) : sourceName.concat("成功，正在实时校正…"), Toast.LENGTH_SHORT).show();
                        "satellite".equals(LocationUtils.source);
                        // The order here is latitude then longitude, the reverse of the task's own
                        // field order.
                        locateActivity.onLocationChanged(latitude, longitude, accuracy);
                        return;
                    }
                }
                // Out-of-range fixes show only this toast, and onLocationChanged is not called.
                Toast.makeText(locateActivity, "已切换到默认位置（六盘水）", Toast.LENGTH_SHORT).show();
                return;
            default:
                // Any type outside 0 to 5 lands here.
                OrderConfirmActivity orderActivity = (OrderConfirmActivity) context;
            {
                HttpURLConnection connection = null;
                try {
                    double[] converted = CoordinateConverter.convert(longitude, latitude);
                    // Uses converted coordinates, as type 0 does, but formats them with Double's
                    // string form rather than a fixed six decimals.
                    String query = URLEncoder.encode("{\"lon\":" + converted[0] + ",\"lat\":" + converted[1] + ",\"ver\":1}", "UTF-8");
                    String url = "https://api.tianditu.gov.cn/geocoder?postStr=" + query + "&type=geocode&tk=YOUR_TIANDITU_KEY";
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("GET");
                    // Allows 10000 ms each for connect and read.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    int responseCode = connection.getResponseCode();
                    if (responseCode == 200) {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                        StringBuilder response = new StringBuilder();
                        while (true) {
                            String line = reader.readLine();
                            if (line == null) {
                                break;
                            } else {
                                response.append(line);
                            }
                        }
                        reader.close();
                        // Runs directly on the thread executing this task, whereas both error
                        // paths go through runOnUiThread.
                        orderActivity.parseGeocodeResult(response.toString());
                    } else {
                        // A non-200 status is sent to the UI thread as a ToastRunnable that
                        // carries the code.
                        orderActivity.runOnUiThread(new ToastRunnable(orderActivity, responseCode, 0));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Exceptions also go to the UI thread, with the exception passed to
                    // LocateFailureTask.
                    orderActivity.runOnUiThread(new LocateFailureTask(orderActivity, e, 1));
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
            return;
        }
    }
}
