/*
 * Handles two buttons of the address list. Kind 0 closes the screen, and every other kind opens
 * the edit screen for a new address.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tormedor.xinfenuser.activity.AddressEditActivity;
import com.tormedor.xinfenuser.activity.AddressListActivity;

/**
 * Address list buttons: 0 back, 1 add a new address.
 */
public final class AddressListClickListener implements View.OnClickListener {
    public final AddressListActivity activity;
    public final int kind;

    public AddressListClickListener(AddressListActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            activity.finish();
        } else {
            // No address extra is passed, unlike the row's edit action; request code 1001 is
            // shared with that action.
            activity.startActivityForResult(new Intent(activity, AddressEditActivity.class), 1001);
        }
    }
}
