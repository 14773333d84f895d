/*
 * Runs when the locate deadline passes. It stops both location sources held in LocationUtils'
 * static fields, then reports the timeout.
 */
package unnamed;

import android.location.LocationManager;

/** start2's 20 s limit: stops GPS updates and AMap, then reports the timeout. */
public final class LocationTimeoutTask implements Runnable {

    @Override
    public void run() {
        // Each stop has its own try, so an error while removing GPS updates still lets AMap be
        // stopped and the timeout be reported.
        try {
            if (LocationUtils.appContext != null && LocationUtils.gpsListener != null) {
                LocationManager lm = (LocationManager) LocationUtils.appContext.getSystemService(android.content.Context.LOCATION_SERVICE);
                if (lm != null) lm.removeUpdates(LocationUtils.gpsListener);
            }
        } catch (Throwable ignore) {
        }
        try {
            if (LocationUtils.amapClient != null) LocationUtils.amapClient.stopLocation();
        } catch (Throwable ignore) {
        }
        LocationUtils.notifyError(LocationUtils.takeCallback(), "定位超时");
    }
}
