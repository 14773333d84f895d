/*
 * On confirm, formats the two pickers' current values as a zero-padded time. isStart then decides
 * whether the time is written to the stored start field and its label or to the end field and its
 * label.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.NumberPicker;

import com.tormedor.xinfenuser.activity.HelpPublishActivity;

import java.util.Locale;

/** OK of the publish screen's time picker: stores "HH:mm" as the window's start or end. */
public final class TimePickConfirm implements DialogInterface.OnClickListener {
    public final HelpPublishActivity activity;
    public final NumberPicker hourPicker, minutePicker;
    public final boolean isStart;

    public TimePickConfirm(HelpPublishActivity activity, NumberPicker hourPicker, NumberPicker minutePicker, boolean isStart) {
        this.activity = activity;
        this.hourPicker = hourPicker;
        this.minutePicker = minutePicker;
        this.isStart = isStart;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Locale.US keeps ASCII digits whatever the device's locale; for example, hour 9 and
        // minute 5 give 09:05.
        String time = String.format(Locale.US, "%02d:%02d", hourPicker.getValue(), minutePicker.getValue());
        if (isStart) {
            activity.expectStart = time;
            activity.expectStartView.setText(time);
        } else {
            activity.expectEnd = time;
            activity.expectEndView.setText(time);
        }
    }
}
