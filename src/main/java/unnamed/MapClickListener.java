/*
 * Each map button gets its own instance, and its kind picks the action in onClick. Kinds 2 and 4,
 * and any other unlisted value, fall through to search. Confirm packs the activity's current
 * centre and address fields into the result intent. Search hands the keyword to a worker thread.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.tormedor.xinfenuser.activity.MapSelectActivity;

/**
 * Map screen buttons: 0 back, 1 confirm (returns the chosen point and address), 2 and 4 search
 * places around the centre, 3 locate again.
 */
public final class MapClickListener implements View.OnClickListener {
    public final MapSelectActivity activity;
    public final int kind;

    public MapClickListener(MapSelectActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        MapSelectActivity act = this.activity;
        switch (kind) {
            case 0:
                act.finish();
                return;
            case 1: {
                Intent data = new Intent();
                // These are whatever values the activity holds at the moment of the tap. Note that
                // county is sent under the key district.
                data.putExtra("latitude", act.centerLat);
                data.putExtra("longitude", act.centerLng);
                data.putExtra("address", act.address);
                data.putExtra("province", act.province);
                data.putExtra("city", act.city);
                data.putExtra("district", act.county);
                act.setResult(MapSelectActivity.RESULT_OK, data);
                act.finish();
                return;
            }
            case 3:
                act.startLocating();
                return;
            default:
                search(act);
        }
    }

    /** Searches the typed keyword around the map centre on a worker thread. */
    public static void search(MapSelectActivity act) {
        String keyword = HtmlSectionFormatter.getText(act.searchInput);
        // getText trims, so a keyword of only spaces is also refused here.
        if (keyword.isEmpty()) {
            Toast.makeText(act, "请输入搜索关键词", Toast.LENGTH_SHORT).show();
            return;
        }
        // The search is started on a new thread so the UI thread is not held; DispatchTask kind 8
        // receives the trimmed keyword.
        new Thread(new DispatchTask(act, 8, keyword)).start();
    }
}
