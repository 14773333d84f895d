package unnamed;

import android.content.DialogInterface;

import com.tormedor.xinfenuser.activity.MainActivity;

/**
 * Button listeners for dialogs in MainActivity.
 */
public final class ExitDialogListener implements DialogInterface.OnClickListener {

    public final int which;
    public final MainActivity activity;

    public ExitDialogListener(MainActivity activity, int which) {
        this.which = which;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int btn) {
        // Code 0 dismisses the dialog and finishes every activity in this task through
        // finishAffinity. No other code is created by the app.
        switch (which) {
            case 0: {
                dialog.dismiss();
                activity.finishAffinity();
                return;
            }
            default: {
                return;
            }
        }
    }
}
