/*
 * Plain holder of dialog settings that callers fill field by field and read when the dialog is
 * built; only the context is fixed at construction.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * What MultiModeCallback's dialog-builder role collects before create().
 */
public final class DialogParams {
    public final Context context;
    public CharSequence title;
    public String message;
    public View view;
    /**
     * Starts true, so a caller must set it false for a dialog that should not be cancelable.
     */
    public boolean cancelable = true;
    public String positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    public String negativeButtonText;
    public DialogInterface.OnClickListener negativeButtonListener;

    public DialogParams(Context context) {
        this.context = context;
    }
}
