package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.tormedor.xinfenuser.activity.HelpTaskActivity;

import java.util.Locale;

/**
 * Date chosen on the task list: today clears the filter back to "no date", any other day is kept
 * as yyyy-MM-dd; then the label and the list are refreshed.
 */
public final class HelpTaskDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final HelpTaskActivity activity;
    public final String today;

    public HelpTaskDateSetListener(HelpTaskActivity activity, String today) {
        this.activity = activity;
        this.today = today;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        String date = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
        activity.selectedDate = date.equals(today) ? "" : date;
        activity.updateDateFilter();
        activity.loadTasks();
    }
}
