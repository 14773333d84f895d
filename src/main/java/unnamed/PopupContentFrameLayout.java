/*
 * Hosts a popup panel's content, giving the presenter first claim on key events. A touch-down that
 * lands outside the view's bounds dismisses panel 0.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.ContentFrameLayout;

public final class PopupContentFrameLayout extends ContentFrameLayout {
    public final PopupController presenter;

    public PopupContentFrameLayout(final PopupController presenter, final ThemedContext context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public final boolean dispatchKeyEvent(final KeyEvent keyEvent) {
        // Normal key dispatch runs only when the presenter returns false.
        return this.presenter.dispatchKey(keyEvent) || super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public final boolean onInterceptTouchEvent(final MotionEvent motionEvent) {
        // Action 0 is `ACTION_DOWN`, so only the start of a gesture is tested.
        if (motionEvent.getAction() == 0) {
            final int n = (int)motionEvent.getX();
            final int n2 = (int)motionEvent.getY();
            // A 5-pixel margin applies on every side. With a width of 200, x = 205 still counts as
            // inside, while x = 206 dismisses the panel.
            if (n < -5 || n2 < -5 || n > this.getWidth() + 5 || n2 > this.getHeight() + 5) {
                this.presenter.dismiss(this.presenter.getPanelState(0), true);
                // Returning true consumes the touch, so children never see the gesture that closed
                // the panel.
                return true;
            }
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public final void setBackgroundResource(final int n) {
        // Resolves the resource through `ResourceCompatHelper.getDrawable` rather than through the
        // default lookup.
        this.setBackgroundDrawable(ResourceCompatHelper.getDrawable(this.getContext(), n));
    }
}
