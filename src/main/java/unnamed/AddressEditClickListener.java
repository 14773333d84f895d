/*
 * Routes the edit screen's buttons straight to the activity's public fields and methods. The map
 * pick passes the current coordinates and an address built from the region and the detail text,
 * and asks for a result with request code 1001.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tormedor.xinfenuser.activity.AddressEditActivity;
import com.tormedor.xinfenuser.activity.MapSelectActivity;

/**
 * Address edit taps: 0 back, 1 save, 2 region and 3 map both pick the place on the map,
 * 4 toggles the default flag.
 */
public final class AddressEditClickListener implements View.OnClickListener {
    public final AddressEditActivity activity;
    public final int kind;

    public AddressEditClickListener(AddressEditActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        AddressEditActivity act = this.activity;
        switch (kind) {
            case 0:
                act.finish();
                return;
            case 1:
                act.submit();
                return;
            case 4:
                // Only the activity's field and its icon change here; the flag is applied when
                // submit runs.
                act.isDefault = !act.isDefault;
                act.ivDefaultSwitch.setImageResource(act.isDefault
                        ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
                return;
            default:
                // Handles kinds 2 and 3, and also any kind not listed above.
                Intent intent = new Intent(act, MapSelectActivity.class);
                intent.putExtra("latitude", act.latitude);
                intent.putExtra("longitude", act.longitude);
                // Province, city, district and detail text are joined with no separators.
                intent.putExtra("address", act.province + act.city + act.district + HtmlSectionFormatter.getText(act.etDetail));
                act.startActivityForResult(intent, 1001);
        }
    }
}
