/*
 * Click listener that dismisses the AlertDialog it was built with. The cases for 0 and 1 and the
 * default case all make the same dismiss call, so the action value never changes the outcome.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.tormedor.xinfenuser.activity.HelpPublishActivity;
import com.tormedor.xinfenuser.activity.PayActivity;
import com.tormedor.xinfenuser.activity.PersonalInfoActivity;

import java.util.HashSet;

public final class DialogDismissListener implements View.OnClickListener {
    public final int action;
    public final AlertDialog dialog;

    /**
     * The int argument is stored as action without any range check, since every value ends in a
     * dismiss.
     */
    public DialogDismissListener(AlertDialog dialog, int i) {
        this.action = i;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.dialog.dismiss();
                return;
            case 1:
                this.dialog.dismiss();
                return;
            default:
                this.dialog.dismiss();
                return;
        }
    }
}
