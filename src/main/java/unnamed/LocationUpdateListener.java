/*
 * Takes platform location updates and accepts the first fix that is in China and passes the
 * accuracy check. An accepted fix is written to LocationUtils' shared static fields (accuracy,
 * GCJ-02 latitude and longitude, located). It is then posted to the callback as a GeocodeTask on
 * the main handler before the listener unregisters itself.
 */
package unnamed;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

/**
 * 系统定位更新监听器。
 * 收到境内且通过精度过滤的位置后换算为 GCJ-02 坐标并回调，随后停止监听。
 */
public final class LocationUpdateListener implements LocationListener {
    public final LocationCallback2 callback;
    public final LocationManager locationManager;

    public LocationUpdateListener(LocationCallback2 callback,
                                  LocationManager locationManager) {
        this.callback = callback;
        this.locationManager = locationManager;
    }

    @Override
    public final void onLocationChanged(Location location) {
        if (location != null
                && LocationUtils.inChina(location.getLatitude(), location.getLongitude())
                && LocationUtils.isAccurate(location)) {
            // Accuracy is stored as -1 when the fix has none, so readers must treat negative
            // values as unknown.
            LocationUtils.accuracy = location.hasAccuracy() ? location.getAccuracy() : -1f;
            double wgsLat = location.getLatitude();
            double wgsLng = location.getLongitude();
            // toGcj02 takes longitude first and returns longitude at index 0 and latitude at index
            // 1.
            double[] gcj = CompatUtils.toGcj02(wgsLng, wgsLat);
            LocationUtils.latitude = gcj[1];
            LocationUtils.longitude = gcj[0];
            LocationUtils.located = true;
            Log.i("LocationUtils", "系统定位成功（更新位置）：wgs="
                    + wgsLat + ", " + wgsLng
                    + " gcj=" + LocationUtils.latitude + ", " + LocationUtils.longitude);
            // The values are copied before posting, so the task uses this fix even if another
            // update later rewrites the statics.
            double gcjLat = LocationUtils.latitude;
            double gcjLng = LocationUtils.longitude;
            if (this.callback != null) {
                LocationUtils.mainHandler.post(
                        new GeocodeTask(this.callback, gcjLat, gcjLng, 2));
            }
            // 拿到位置后停止监听
            try {
                // Unregistering after the first accepted fix makes this a one-shot listener; a
                // failure here is only printed.
                this.locationManager.removeUpdates(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (location != null) {
            Log.w("LocationUtils", "忽略境外系统定位结果："
                    + location.getLatitude() + ", " + location.getLongitude());
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
