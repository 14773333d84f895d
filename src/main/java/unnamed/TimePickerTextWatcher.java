package unnamed;

import android.text.Editable;
import android.text.TextUtils;

/**
 * A textwatcher to modify the time model for the minute (mode 0) and hour (mode 1) text fields,
 * or to forward text changes to the end icon delegate (other modes).
 */
public final class TimePickerTextWatcher extends TextWatcherAdapter {
  public final int mode;
  public final Object target;

  public TimePickerTextWatcher(int mode, Object target) {
    this.mode = mode;
    this.target = target;
  }

  @Override
  public final void afterTextChanged(Editable text) {
    switch (mode) {
      case 0: {
        TimeModel model = ((com.google.android.material.timepicker.h) target).b;
        try{
          // Empty text sets the minute to zero instead of keeping the old value.
          if (TextUtils.isEmpty(text)) {
            model.minute = 0;
          } else {
            // Wraps with Java's remainder: "75" gives 15, but "-5" stays -5.
            model.minute = Integer.parseInt(text.toString()) % 60;
          }
        }
        catch (NumberFormatException e) {
          // no-op when we can't parse the number.
        }
        return;
      }
      case 1: {
        TimeModel model = ((com.google.android.material.timepicker.h) target).b;
        try{
          if (TextUtils.isEmpty(text)) {
            model.setHour(0);
          } else {
            // The hour is passed to setHour without any wrapping here.
            model.setHour(Integer.parseInt(text.toString()));
          }
        }
        catch (NumberFormatException e) {
          // no-op when we can't parse the number.
        }
        return;
      }
      // Any mode other than 0 or 1 forwards after-change to the end icon delegate.
      default:
        ((EndIconHost) target).getEndIconDelegate().afterEditTextChanged();
        return;
    }
  }

  @Override
  public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    // Only mode 2 forwards before-change; modes 0 and 1 ignore it.
    switch (mode) {
      case 2:
        ((EndIconHost) target).getEndIconDelegate().beforeEditTextChanged();
        return;
      default:
        return;
    }
  }
}
