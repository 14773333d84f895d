/*
 * Runs when the publish screen's confirmation dialog appears. It replaces the dialog window's
 * background with a transparent color, so only the dialog's own content view is drawn.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.tormedor.xinfenuser.activity.HelpPublishActivity;

/** Lets the confirmation dialog's own layout show without the window's frame. */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final HelpPublishActivity activity;
    public final AlertDialog dialog;
    public final int kind;

    public DialogShowListener(HelpPublishActivity activity, AlertDialog dialog, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onShow(DialogInterface d) {
        // getWindow() is checked first, so a dialog without a window is left as it is instead of
        // throwing.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
