/*
 * Describes a clock face's hour or minute selector for accessibility, reading values from a
 * ClockTimeModel. The constructor picks the minute selection resource only for mode 1. The node
 * description uses hours only for mode 0 and minutes for every other mode.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.tormedor.xinfenuser.R;

public final class TimeAccessibilityDelegate extends ResourceAccessibilityDelegate {
    public final ClockTimeModel model;
    public final int mode;

    public TimeAccessibilityDelegate(Context context, ClockTimeModel model, int mode) {
        super(context, mode == 1 ? R.string.material_minute_selection : R.string.material_hour_selection);
        this.mode = mode;
        this.model = model;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoWrapper info) {
        switch (this.mode) {
            case 0:
                super.onInitializeAccessibilityNodeInfo(host, info);
                // A timeFormat of 1 selects the 24-hour suffix, and the hour comes from
                // getHourForDisplay rather than a raw field.
                int i = this.model.timeFormat == 1 ? R.string.material_hour_24h_suffix : R.string.material_hour_suffix;
                info.setContentDescription(host.getResources().getString(i, String.valueOf(this.model.getHourForDisplay())));
                return;
            default:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setContentDescription(host.getResources().getString(R.string.material_minute_suffix, String.valueOf(this.model.minute)));
                return;
        }
    }
}
