/*
 * Handles touches in one of two modes chosen by kind. Mode 0 treats payload as a ListPopupWindow:
 * a press inside its showing popup schedules the popup's runnable after 250 ms, a release cancels
 * it, and the event is never consumed. Any other mode forwards events to payload as a
 * GestureDetector, but only while the touched view is checked.
 */
package unnamed;

import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;
import android.widget.PopupWindow;

import androidx.appcompat.widget.ListPopupWindow;

public final class PopupTouchListener implements View.OnTouchListener {
  public final int kind;
  public final Object payload;

  public PopupTouchListener(int kind, Object payload) {
    this.kind = kind;
    this.payload = payload;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    int kind = this.kind;
    Object payload = this.payload;

    switch (kind) {
      case 0: {
        ListPopupWindow popupWindow = (ListPopupWindow) payload;

        PopupHoverRunnable popupHoverRunnable = popupWindow.r;
        Handler handler = popupWindow.v;
        PopupWindow popup = popupWindow.z;
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        // The event coordinates, truncated to int, must fall within 0..width-1 and 0..height-1 of
        // the popup.
        if (action == MotionEvent.ACTION_DOWN
            && popup != null
            && popup.isShowing()
            && (x >= 0 && x < popup.getWidth() && y >= 0 && y < popup.getHeight())) {
          handler.postDelayed(popupHoverRunnable, 250L);
        } else if (action == MotionEvent.ACTION_UP) {
          handler.removeCallbacks(popupHoverRunnable);
        }

        return false;
      }

      default: {
        View v = view;
        Checkable checkable = (Checkable) v;
        if (checkable.isChecked()) {
          return ((GestureDetector) payload).onTouchEvent(event);
        }
        // An unchecked view leaves the event unconsumed.
        return false;
      }
    }
  }

}
