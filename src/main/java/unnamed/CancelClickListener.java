package unnamed;

import android.content.DialogInterface;

/**
 * A dialog's cancel button: closes the dialog and does nothing else. kind tells the callers
 * apart (0 MainActivity's exit dialog, 2 the update dialog).
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public CancelClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
