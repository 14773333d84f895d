/*
 * Keeps the publish form's computed state in step with its text fields. One watcher class serves
 * several fields, and the type given at construction picks which activity field it writes and
 * which refresh methods it calls. Only afterTextChanged does work; the other two callbacks switch
 * on type with no cases.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.tormedor.xinfenuser.activity.HelpPublishActivity;

public final class HelpPublishWatcher implements TextWatcher {

    public final int type;
    public final HelpPublishActivity activity;

    @Override
    public final void afterTextChanged(Editable editable) {
        // Type 0 writes the extra fee, 1 the goods advance and 2 the address check; any other type
        // only resets the confirm-dialog flag.
        int i = this.type;
        HelpPublishActivity activity = this.activity;
        switch (i) {
            case 0:
                // The delivery fee is always the extra fee plus 10. For example, if parseAmount
                // returns 5.0 for the text, extraFee becomes 5.0 and deliveryFee becomes 15.0, and
                // then the hint and pay buttons are refreshed.
                activity.deliveryFee = (activity.extraFee = HelpPublishActivity.parseAmount(editable.toString())) + 10.0d;
                activity.updateExtraFeeHint();
                activity.updatePayButtons();
                return;
            case 1:
                activity.goodsAdvance = HelpPublishActivity.parseAmountCapped(editable.toString());
                activity.updateGoodsTotal();
                activity.updatePayButtons();
                return;
            case 2: {
                // Any address edit clears the confirm-dialog flag. A verified address stays
                // verified only while the trimmed text equals confirmedAddress, so adding a
                // trailing space keeps it but changing a character drops it. A null Editable
                // counts as the empty string.
                activity.confirmDialogShown = false;
                String address = editable == null ? "" : editable.toString().trim();
                if (activity.addressVerified && !address.equals(activity.confirmedAddress)) {
                    activity.addressVerified = false;
                    return;
                }
                return;
            }
            default:
                activity.confirmDialogShown = false;
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.type) {
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.type) {
        }
    }

    private final void onDateChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onDurationChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onNoteChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onAddressChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onTitleChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onPhoneChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onPriceChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onCountChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    public HelpPublishWatcher(HelpPublishActivity helpPublishActivity, int i) {
        this.type = i;
        this.activity = helpPublishActivity;
    }
}
