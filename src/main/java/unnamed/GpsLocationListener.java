package unnamed;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * GPS/network samples. Kind 0 is start2's one-shot GPS wait: it keeps the best fresh sample in
 * LocationUtils.lastLocation and finishes at once with an accurate one. Kind 1 (continuous GPS) and
 * kind 2 (continuous network) pass every sample to LocationUtils.applyFix.
 */
public final class GpsLocationListener implements LocationListener {
    public final int kind;

    public GpsLocationListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onLocationChanged(Location location) {
        switch (kind) {
            case 0: {
                if (location == null || !LocationUtils.requesting || !LocationUtils.isFresh(location)) return;
                Location best = LocationUtils.lastLocation;
                // 保留精度最好的一次
                if (best == null || !best.hasAccuracy()
                        || (location.hasAccuracy() && location.getAccuracy() < best.getAccuracy())) {
                    LocationUtils.lastLocation = location;
                }
                if (LocationUtils.isAccurate(location)) {
                    LocationUtils.onSatelliteFix(location, false);
                }
                return;
            }
            case 1:
                LocationUtils.applyFix(location, true);
                return;
            default:
                LocationUtils.applyFix(location, false);
                return;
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
