package unnamed;

import android.widget.Toast;

import com.tormedor.xinfenuser.activity.MapSelectActivity;

/**
 * Map screen steps on the UI thread: 0 shows the reverse-geocoded address, 2 ends a locate that
 * found nothing within 20 s.
 */
public final class MapTask implements Runnable {
    public final MapSelectActivity activity;
    public final int kind;

    public MapTask(MapSelectActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            activity.hasAddress = true;
            activity.refreshAddressText();
            return;
        }
        if (activity.locating) {
            activity.stopLocating();
            Toast.makeText(activity, "定位超时，请在地图上选点或搜索地址", Toast.LENGTH_SHORT).show();
        }
    }
}
