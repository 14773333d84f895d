package unnamed;

import com.tormedor.xinfenuser.activity.MapSelectActivity;

/** Holds the map screen that continuous fixes are delivered to. */
public final class LocationSnapshot {
    public final MapSelectActivity activity;

    public LocationSnapshot(MapSelectActivity activity) {
        this.activity = activity;
    }
}
