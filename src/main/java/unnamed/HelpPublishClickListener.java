/*
 * Wires each tappable control of the help-publishing screen to one shared listener class, where
 * the integer action chosen at construction decides what a tap does. Taps close the screen, open
 * the image picker or one of two map pickers, show a time picker, explain that the delivery fee is
 * fixed, toggle the delivery section or start auto-location. Pickers are launched with
 * startActivityForResult, so their results come back to HelpPublishActivity under request codes
 * 1001, 1002 or 1003. The listener reads and writes fields of the activity directly.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.tormedor.xinfenuser.activity.HelpPublishActivity;
import com.tormedor.xinfenuser.activity.MapSelectActivity;

/**
 * 点击监听器的复用实现，根据 action 分派到不同的 HelpPublishActivity 方法
 */
public final class HelpPublishClickListener implements View.OnClickListener {

    /**
     * Fixed for the listener's lifetime, so one instance always performs the same branch.
     */
    public final int action;
    public final HelpPublishActivity activity;

    public HelpPublishClickListener(HelpPublishActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Actions 0 to 7 have their own branches, and any other value, negatives included, falls
        // through to auto-location.
        switch (action) {
            case 0:
                activity.finish();
                break;
            case 1: {
                HelpPublishActivity act = activity;
                // ACTION_PICK with an image MIME type lets any installed gallery app answer, and
                // the chosen image returns under request code 1003.
                Intent pick = new Intent(Intent.ACTION_PICK);
                pick.setType("image/*");
                act.startActivityForResult(pick, 1003);
                break;
            }
            case 2:
                // The fee is only explained here, so tapping the fee field never makes it
                // editable.
                Toast.makeText(activity, "配送费由系统按距离自动计算，不能手动修改", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                activity.showTimePicker(true);
                break;
            case 4:
                activity.showTimePicker(false);
                break;
            case 5: {
                HelpPublishActivity act = activity;
                // The visibility is read before it changes, so one tap flips between VISIBLE and
                // GONE.
                int vis = act.deliverySection.getVisibility();
                View section = act.deliverySection;
                // Both INVISIBLE and GONE count as hidden and get shown. The flag is updated
                // together with the view so the two always agree.
                if (vis == View.VISIBLE) {
                    section.setVisibility(View.GONE);
                    act.deliverySectionShown = false;
                } else {
                    section.setVisibility(View.VISIBLE);
                    act.deliverySectionShown = true;
                }
                break;
            }
            case 6: {
                HelpPublishActivity act = activity;
                // Seeds the map picker with deliveryLat, deliveryLng and the current text of
                // addressText, and its result returns under request code 1001.
                Intent intent = new Intent(act, MapSelectActivity.class);
                intent.putExtra("latitude", act.deliveryLat);
                intent.putExtra("longitude", act.deliveryLng);
                intent.putExtra("address", act.addressText.getText().toString());
                act.startActivityForResult(intent, 1001);
                break;
            }
            case 7: {
                HelpPublishActivity act = activity;
                // Seeds the map picker with pickupLat, pickupLng and the current text of
                // deliveryAddressView, and its result returns under request code 1002.
                Intent intent = new Intent(act, MapSelectActivity.class);
                intent.putExtra("latitude", act.pickupLat);
                intent.putExtra("longitude", act.pickupLng);
                intent.putExtra("address", act.deliveryAddressView.getText().toString());
                act.startActivityForResult(intent, 1002);
                break;
            }
            default:
                activity.autoLocate();
                break;
        }
    }
}
