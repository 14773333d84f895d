/*
 * Click handler for the help-task list screen. The action code chooses one of four operations:
 * close the screen, pick a date, open a task's detail, or open the publish screen.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;

import com.tormedor.xinfenuser.activity.HelpPublishActivity;
import com.tormedor.xinfenuser.activity.HelpTaskActivity;
import com.tormedor.xinfenuser.activity.HelpTaskDetailActivity;
import com.tormedor.xinfenuser.bean.HelpTaskBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class HelpTaskClickListener implements View.OnClickListener {
    public final int action;
    public final HelpTaskActivity activity;

    public HelpTaskClickListener(HelpTaskActivity helpTaskActivity, int action) {
        this.action = action;
        this.activity = helpTaskActivity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        HelpTaskActivity helpTaskActivity = this.activity;
        switch (action) {
            case 0:
                helpTaskActivity.finish();
                return;
            case 1:
                Calendar instance = Calendar.getInstance();
                // Today's date as yyyy-MM-dd, handed to the date-set listener together with the
                // activity.
                String format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
                try {
                    // The picker opens on the previously selected date when selectedDate parses as
                    // yyyy-MM-dd. An empty value leaves it on today, and so does an unparsable
                    // one, because the parse error is swallowed.
                    if (!helpTaskActivity.selectedDate.isEmpty()) {
                        instance.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(helpTaskActivity.selectedDate));
                    }
                } catch (Exception ignored) {
                }
                // Calendar fields 1, 2 and 5 are YEAR, MONTH (zero-based) and DAY_OF_MONTH.
                DatePickerDialog datePickerDialog = new DatePickerDialog(helpTaskActivity, new HelpTaskDateSetListener(helpTaskActivity, format), instance.get(1), instance.get(2), instance.get(5));
                DatePicker datePicker = datePickerDialog.getDatePicker();
                datePicker.setMaxDate(System.currentTimeMillis());
                // 94,608,000,000 ms is 1095 days (3 x 365). Only dates from about three years ago
                // up to now can be picked, and future dates are blocked by the max above.
                datePicker.setMinDate(System.currentTimeMillis() - 94608000000L);
                datePickerDialog.show();
                return;
            case 2:
                Object tag = view.getTag();
                // Only a row tagged with a HelpTaskBean opens the detail screen, with its id in
                // the task_id extra. Any other tag is ignored.
                if (tag instanceof HelpTaskBean) {
                    Intent intent = new Intent(helpTaskActivity, HelpTaskDetailActivity.class);
                    intent.putExtra("task_id", ((HelpTaskBean) tag).getId());
                    helpTaskActivity.startActivity(intent);
                    return;
                }
                return;
            default:
                // Every other action code opens the publish screen.
                helpTaskActivity.startActivity(new Intent(helpTaskActivity, HelpPublishActivity.class));
                return;
        }
    }
}
