package unnamed;

import android.view.View;
import android.webkit.JavascriptInterface;

import com.tormedor.xinfenuser.activity.MapSelectActivity;

/**
 * The "android" object of map.html. The page calls onMapReady() once the map shows,
 * onMapClick(lng, lat) for a point tapped or dragged to, and onMapError(msg) when the map cannot
 * load. Calls arrive on a WebView thread and are moved to the UI thread.
 */
public final class MapBridge {
    public final MapSelectActivity activity;

    public MapBridge(MapSelectActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void onMapReady() {
        activity.runOnUiThread(() -> {
            activity.mapReady = true;
            activity.loadingText.setVisibility(View.GONE);
        });
    }

    @JavascriptInterface
    public void onMapClick(double lng, double lat) {
        activity.runOnUiThread(new GeocodeTask(this, lng, lat, 4));
    }

    @JavascriptInterface
    public void onMapError(String msg) {
        activity.runOnUiThread(new DispatchTask(this, 10, msg));
    }
}
