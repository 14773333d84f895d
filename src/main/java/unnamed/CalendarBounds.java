/*
 * Date-range holder. Its static initializer builds UTC calendars at MonthInfo.create(1900, 0) and
 * MonthInfo.create(2100, 11) and moves each to the start of its day; selectedDay is a nullable
 * boxed day value.
 */
package unnamed;

import java.util.Calendar;

/**
 * 日期范围约束。
 */
public final class CalendarBounds {
    public Long selectedDay;

    static {
        long startMs = MonthInfo.create(1900, 0).timeInMillis;
        Calendar startCal = DateUtil.newUtcCalendar(null);
        startCal.setTimeInMillis(startMs);
        DateUtil.startOfDay(startCal).getTimeInMillis();

        long endMs = MonthInfo.create(2100, 11).timeInMillis;
        Calendar endCal = DateUtil.newUtcCalendar(null);
        endCal.setTimeInMillis(endMs);
        DateUtil.startOfDay(endCal).getTimeInMillis();
    }
}
