package unnamed;

import android.widget.Toast;

import com.tormedor.xinfenuser.activity.MapSelectActivity;

/**
 * Map screen toast on the UI thread; kind 1: the POI search failed.
 */
public final class MapToastTask implements Runnable {
    public final MapSelectActivity activity;
    public final int kind;

    public MapToastTask(MapSelectActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        Toast.makeText(activity, "搜索失败，请检查网络", Toast.LENGTH_SHORT).show();
    }
}
