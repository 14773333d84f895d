package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.tormedor.xinfenuser.activity.HelpPublishActivity;

/**
 * Buttons of the address/phone confirmation: 0 closes it to edit the address, 1 accepts and goes
 * on with the publish.
 */
public final class DialogButtonClick implements View.OnClickListener {
    public final HelpPublishActivity activity;
    public final AlertDialog dialog;
    public final int kind;

    public DialogButtonClick(HelpPublishActivity activity, AlertDialog dialog, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (kind == 0) {
            activity.addressEdit.requestFocus();
            return;
        }
        activity.confirmDialogShown = true;
        activity.submitOrder();
    }
}
