/*
 * A single listener class serves every control of the rider chat screen, and each instance is
 * fixed to one action code when it is built. Taps read and change the activity's public views
 * directly. Sending goes through validateMessage with the type "text". The camera capture and the
 * permission request both use request code 1001, and the gallery pick uses 1002, so the activity
 * tells results apart by these codes.
 */
package unnamed;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.tormedor.xinfenuser.activity.ChatRiderActivity;

/**
 * Controls of ChatRiderActivity by action code: 0 close, 1 send the typed text, 2 toggle the photo
 * panel, 3 take a photo (result 1001), 4 pick an image (result 1002).
 */
public final class ChatRiderClickListener implements View.OnClickListener {
    public final ChatRiderActivity activity;
    public final int action;

    public ChatRiderClickListener(ChatRiderActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                activity.finish();
                return;
            case 1:
                // The text is trimmed first, so surrounding whitespace never reaches
                // validateMessage; an empty string is still passed on.
                activity.validateMessage(activity.messageInput.getText().toString().trim(), "text");
                return;
            case 2:
                // Flips between VISIBLE and GONE; a panel that is INVISIBLE counts as not visible
                // and becomes VISIBLE.
                activity.extendPanel.setVisibility(activity.extendPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                return;
            case 3:
                activity.extendPanel.setVisibility(View.GONE);
                // A result other than 0 (PERMISSION_GRANTED) requests the camera permission and
                // ends this tap without opening the camera.
                if (CompatUtils.checkSelfPermission(activity, "android.permission.CAMERA") != 0) {
                    CompatUtils.requestPermissions(activity, new String[]{"android.permission.CAMERA"}, 1001);
                    return;
                }
                try {
                    // No EXTRA_OUTPUT is given, so the capture result comes back only through the
                    // result Intent. The catch turns a failure to start, such as no camera app
                    // being present, into a toast.
                    activity.startActivityForResult(new Intent("android.media.action.IMAGE_CAPTURE"), 1001);
                } catch (Exception e) {
                    Toast.makeText(activity, "无法打开相机", Toast.LENGTH_SHORT).show();
                }
                return;
            // Every code other than 0 to 3 lands here, so action 4 and any unknown code open the
            // gallery picker.
            default:
                activity.extendPanel.setVisibility(View.GONE);
                try {
                    Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    activity.startActivityForResult(intent, 1002);
                } catch (Exception e) {
                    Toast.makeText(activity, "无法打开相册", Toast.LENGTH_SHORT).show();
                }
                return;
        }
    }
}
