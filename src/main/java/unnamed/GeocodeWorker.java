package unnamed;

import org.json.JSONObject;

/** Address to coordinates through the backend, off the main thread; the result is posted to the main thread. */
public final class GeocodeWorker implements Runnable {
    public final String address;
    public final LocationCallback callback;
    public final int kind;

    public GeocodeWorker(String address, LocationCallback callback, int kind) {
        this.address = address;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        JSONObject json = LocationUtils.requestGeocode(address, "");
        JSONObject data = json == null ? null : json.optJSONObject("data");
        if (data != null && data.has("lng") && data.has("lat")) {
            LocationUtils.mainHandler.post(new GeocodeTask(callback, data.optDouble("lng"), data.optDouble("lat"), address));
        } else {
            LocationUtils.mainHandler.post(new DispatchRunnable(callback, "地址解析失败"));
        }
    }
}
