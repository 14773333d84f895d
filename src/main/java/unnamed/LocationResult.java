package unnamed;

/** A fix from applyFix, delivered on the main thread to the map screen that LocationUtils.snapshot holds. */
public final class LocationResult implements Runnable {
    public final double latitude;
    public final double longitude;
    public final float accuracy;
    public final boolean satellite;

    public LocationResult(double latitude, double longitude, float accuracy, boolean satellite) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.satellite = satellite;
    }

    @Override
    public void run() {
        LocationSnapshot snapshot = LocationUtils.snapshot;
        if (snapshot != null && snapshot.activity != null) {
            snapshot.activity.onLocationChanged(latitude, longitude, accuracy);
        }
    }
}
