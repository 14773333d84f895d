package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.tormedor.xinfenuser.activity.HelpPublishActivity;
import com.tormedor.xinfenuser.activity.HelpShopActivity;

/**
 * IME action of a text field: kind 0 checks the delivery address of the publish screen when the
 * user is done, kind 1 runs the shop search.
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {

    public final Object activity;
    public final int kind;

    public EditorActionListener(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (kind) {
            case 0:
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                    ((HelpPublishActivity) activity).verifyDeliveryAddress();
                }
                return false;
            default:
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ((HelpShopActivity) activity).search();
                    return true;
                }
                return false;
        }
    }
}
