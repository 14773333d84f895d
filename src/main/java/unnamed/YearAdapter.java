/*
 * Adapter for the year list of a MaterialCalendar. Each position maps to one year counted up from
 * a base year held by the calendar. Each row is a TextView inflated from mtrl_calendar_year.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.datepicker.MaterialCalendar;
import com.tormedor.xinfenuser.R;

import java.util.Locale;

public final class YearAdapter extends BaseAdapter2 {
    public final MaterialCalendar calendar;

    public YearAdapter(MaterialCalendar materialCalendar) {
        this.calendar = materialCalendar;
    }

    @Override
    public final int getItemCount() {
        return this.calendar.T.f;
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        YearViewHolder holder = (YearViewHolder) baseViewHolder;
        MaterialCalendar materialCalendar = this.calendar;
        // Position 0 shows the base year T.a.c and each later position adds one. For example, a
        // base of 100 at position 3 shows 103.
        int year = materialCalendar.T.a.c + position;
        TextView textView = holder.textView;
        // Formatting uses the default locale, so the digits follow the user's locale.
        textView.setText(String.format(Locale.getDefault(), "%d", Integer.valueOf(year)));
        Context context = textView.getContext();
        // Calendar field 1 is YEAR. The current year gets the navigate-to-current-year description
        // and every other year the generic one, each filled with the year.
        textView.setContentDescription(CalendarUtils.getTodayCalendar().get(1) == year ? String.format(context.getString(R.string.mtrl_picker_navigate_to_current_year_description), Integer.valueOf(year)) : String.format(context.getString(R.string.mtrl_picker_navigate_to_year_description), Integer.valueOf(year)));
        CancelOrderCallback cancelOrderCallback = materialCalendar.W;
        if (CalendarUtils.getTodayCalendar().get(1) == year) {
            Object third = cancelOrderCallback.third;
        } else {
            Object second = cancelOrderCallback.second;
        }
        throw null;
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        return new YearViewHolder((TextView) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mtrl_calendar_year, viewGroup, false));
    }
}
