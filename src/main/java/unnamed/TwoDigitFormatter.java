package unnamed;

import android.widget.NumberPicker;

import java.util.Locale;

/** Shows a time picker's values with two digits, e.g. 7 as "07"; kind 0 hours, 1 minutes. */
public final class TwoDigitFormatter implements NumberPicker.Formatter {
    public final int kind;

    public TwoDigitFormatter(int kind) {
        this.kind = kind;
    }

    @Override
    public String format(int value) {
        return String.format(Locale.US, "%02d", value);
    }
}
