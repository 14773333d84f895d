/*
 * Dispatches the errand chat screen's buttons by action number to the HelpChatActivity. The
 * actions are leaving, sending the typed text, showing or hiding the extra panel, starting the
 * camera or album pick, and dialling the claimer. Camera and album results come back to the
 * activity's onActivityResult under request codes 2001 and 2002. Each platform launch is wrapped
 * so that one that throws only shows a toast.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.tormedor.xinfenuser.activity.HelpChatActivity;

/**
 * Controls of the errand chat: 0 back, 1 send the typed text, 2 toggle the photo panel, 3 camera
 * (request 2001), 4 album (request 2002), 5 dial the claimer.
 */
public final class ChatClickListener implements View.OnClickListener {
    public final HelpChatActivity activity;
    public final int action;

    public ChatClickListener(HelpChatActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        HelpChatActivity act = activity;
        switch (action) {
            case 0:
                act.finish();
                break;
            case 1:
                // The text is trimmed first, so input of only spaces arrives at sendMessage as an
                // empty string.
                act.sendMessage(act.inputField.getText().toString().trim(), "text");
                break;
            case 2:
                // Each tap flips the panel between shown and gone.
                act.extendPanel.setVisibility(act.extendPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case 3:
                // The panel is hidden before leaving for the camera, so it is closed when the user
                // returns.
                act.extendPanel.setVisibility(View.GONE);
                // Without camera permission only the permission is asked for on this tap.
                if (CompatUtils.checkSelfPermission(act, "android.permission.CAMERA") != 0) {
                    // The camera's request code 2001 also tags the permission request.
                    CompatUtils.requestPermissions(act, new String[]{"android.permission.CAMERA"}, 2001);
                    return;
                }
                try {
                    // No output URI is given, so the camera returns its result in the result
                    // intent.
                    act.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 2001);
                } catch (Exception e) {
                    Toast.makeText(act, "无法打开相机", Toast.LENGTH_SHORT).show();
                }
                break;
            case 4:
                act.extendPanel.setVisibility(View.GONE);
                try {
                    // ACTION_PICK over the external image store, narrowed to image types by
                    // setType.
                    Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    pick.setType("image/*");
                    act.startActivityForResult(pick, 2002);
                } catch (Exception e) {
                    Toast.makeText(act, "无法打开相册", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                // A null or empty claimer number stops here with a toast instead of opening the
                // dialer with no number.
                if (act.claimerPhone == null || act.claimerPhone.isEmpty()) {
                    Toast.makeText(act, "接单者电话不可用", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // ACTION_DIAL only fills in the dialer, so no call permission is needed.
                    act.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + act.claimerPhone)));
                } catch (Exception e) {
                    Toast.makeText(act, "无法拨打电话", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
