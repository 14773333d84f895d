/*
 * Handles taps on one address row. The activity is taken from adapter.listener, so the cast only
 * works while that listener is the address list screen. Setting the default rewrites the flag on
 * every stored address, saves the list and reloads the screen. Delete asks first, and the confirm
 * button hands the address to DialogActionListener kind 0.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.tormedor.xinfenuser.activity.AddressEditActivity;
import com.tormedor.xinfenuser.activity.AddressListActivity;
import com.tormedor.xinfenuser.bean.AddressBean;
import com.tormedor.xinfenuser.utils.DataManager;

/**
 * Address row taps: 0 the row (in select mode returns the address), 1 make it the default,
 * 2 edit it, 3 delete it after confirming.
 */
public final class AddressActionListener implements View.OnClickListener {
    public final HelpAdapter adapter;
    public final AddressBean address;
    public final int action;

    public AddressActionListener(HelpAdapter adapter, AddressBean address, int action) {
        this.adapter = adapter;
        this.address = address;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        // Throws ClassCastException if the adapter's listener is not an AddressListActivity.
        AddressListActivity act = (AddressListActivity) adapter.listener;
        switch (action) {
            case 0:
                // Outside select mode a row tap does nothing.
                if (act.isSelectMode) {
                    act.setResult(Activity.RESULT_OK, new Intent().putExtra("address", address));
                    act.finish();
                }
                return;
            case 1:
                for (AddressBean item : DataManager.getAddressList()) {
                    // The address whose id matches becomes the default and all others are cleared;
                    // every stored address needs a non-null id, and any duplicate ids would all
                    // become default.
                    item.setDefault(item.getId().equals(address.getId()));
                }
                DataManager.saveAddressList();
                act.loadData();
                return;
            case 2:
                // Uses the same request code 1001 as the add button, with the address passed in
                // the extra.
                act.startActivityForResult(new Intent(act, AddressEditActivity.class).putExtra("address", address), 1001);
                return;
            default:
                // Handles action 3 and any other value not listed above.
                new AlertDialog.Builder(act)
                        .setMessage("确定删除该地址吗？")
                        .setPositiveButton("删除", new DialogActionListener(act, address, 0))
                        .setNegativeButton("取消", null)
                        .show();
        }
    }
}
