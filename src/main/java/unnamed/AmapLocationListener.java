/*
 * Receives AMap fixes. A successful fix is written into LocationUtils' static fields, and if a
 * callback is waiting, a GeocodeTask of kind 2 is posted to the main handler. A failed fix takes
 * the waiting callback and reports the error text to it.
 */
package unnamed;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

/** AMap's network fix (already GCJ-02): stored in LocationUtils and delivered to the waiting callback. */
public final class AmapLocationListener implements AMapLocationListener {
    public final Context context;

    public AmapLocationListener(Context context) {
        this.context = context;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // A null location returns at once and leaves any waiting callback in place.
        if (location == null) return;
        // Error code 0 is AMap's success value; any other code is treated as a failed fix.
        if (location.getErrorCode() == 0) {
            LocationUtils.latitude = location.getLatitude();
            LocationUtils.longitude = location.getLongitude();
            LocationUtils.accuracy = location.getAccuracy();
            LocationUtils.located = true;
            LocationUtils.source = "network";
            LocationCallback2 cb = LocationUtils.takeCallback();
            if (cb != null) {
                // Posting to mainHandler makes the geocoding step and its callback run on that
                // handler's thread.
                LocationUtils.mainHandler.post(new GeocodeTask(cb, LocationUtils.latitude, LocationUtils.longitude, 2));
            }
        } else {
            // takeCallback may return null here, and notifyError receives it as is.
            LocationUtils.notifyError(LocationUtils.takeCallback(), "定位失败：" + location.getErrorInfo());
        }
    }
}
