/*
 * Dims the touched view to 0.6 alpha on touch down and restores full opacity on up or cancel; kind
 * is stored but never read.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/** Press feedback: the touched view dims while pressed. The touch is not consumed. */
public final class TouchFeedbackListener implements View.OnTouchListener {
    public final int kind;

    public TouchFeedbackListener(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                v.setAlpha(0.6f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setAlpha(1f);
                break;
            default:
                break;
        }
        // Returning false leaves the touch unconsumed, so the view's own click handling still
        // receives it.
        return false;
    }
}
