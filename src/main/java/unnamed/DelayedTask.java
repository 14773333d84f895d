package unnamed;

import android.graphics.Rect;
import android.view.View;

import com.tormedor.xinfenuser.activity.HelpPublishActivity;

/**
 * Delayed jobs chosen by `kind`. MyApplication posts kind 1 without a screen, five seconds after
 * start: deferred start-up work of a library that is not part of this build, so it does nothing.
 * Built with a HelpPublishActivity it runs that screen's jobs.
 */
public final class DelayedTask implements Runnable {
    public final int kind;

    public DelayedTask(int kind) {
        this.kind = kind;
        this.activity = null;
    }

    /** HelpPublishActivity's jobs: 0 focus the address, 1 submit again, 2 show the time window. */
    public final HelpPublishActivity activity;

    public DelayedTask(HelpPublishActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity == null) return;
        switch (kind) {
            case 0:
                activity.addressEdit.requestFocus();
                break;
            case 1:
                // The address check stays marked as running during the re-run, so a geocode that
                // failed is not started again.
                activity.submitOrder();
                activity.addressChecking = false;
                break;
            default:
                View expect = activity.expectLayout;
                expect.requestRectangleOnScreen(new Rect(0, 0, expect.getWidth(), expect.getHeight()));
                expect.setBackgroundColor(0xFFFFF3E0);
                break;
        }
    }
}
