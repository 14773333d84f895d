/*
 * Handles choices in the settings screen's dialogs, with kind choosing the behaviour. The camera
 * path first stores photoFile and photoUri on the activity and then starts the capture. Camera and
 * gallery results return to the activity under request codes 1001 and 1002. The logout path clears
 * the session before it starts the login screen.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.tormedor.xinfenuser.activity.LoginActivity;
import com.tormedor.xinfenuser.activity.SettingsActivity;

import java.io.File;

/**
 * Settings dialogs: 0 avatar source (item 0 camera into photoFile, else gallery), 1 dial the
 * hotline, 2 log out (session cleared, login screen on a fresh task).
 */
public final class SettingsDialogListener implements DialogInterface.OnClickListener {
    public final SettingsActivity activity;
    public final int kind;

    public SettingsDialogListener(SettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SettingsActivity act = this.activity;
        switch (kind) {
            case 0:
                if (which == 0) {
                    try {
                        // The name is avatar_ plus the current milliseconds plus .jpg, so each
                        // capture gets its own file in the app's external pictures folder.
                        act.photoFile = new File(act.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "avatar_" + System.currentTimeMillis() + ".jpg");
                        // The authority is the package name plus .fileprovider, so a provider must
                        // be declared with exactly that authority; if it is not, getUriForFile
                        // throws and the catch shows the toast.
                        act.photoUri = FileProvider.getUriForFile(act, act.getPackageName() + ".fileprovider", act.photoFile);
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, act.photoUri);
                        act.startActivityForResult(intent, 1001);
                    } catch (Exception e) {
                        Toast.makeText(act, "无法启动相机", Toast.LENGTH_SHORT).show();
                    }
                    // Returning here keeps the gallery picker from also opening after the camera
                    // path, whether the camera started or failed.
                    return;
                }
                // Any item other than 0 opens the gallery picker, limited to images.
                Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                pick.setType("image/*");
                act.startActivityForResult(pick, 1002);
                return;
            case 1:
                try {
                    // ACTION_DIAL only opens the dialer with the number filled in and does not
                    // place the call; a device with no dialer throws, which the toast reports.
                    act.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000")));
                } catch (Exception e) {
                    Toast.makeText(act, "无法拨号", Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                // Kind 2 and any other unlisted kind end up here.
                ObjectUtils.clearUserSession();
                Toast.makeText(act, "已退出登录", Toast.LENGTH_SHORT).show();
                Intent login = new Intent(act, LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK drops every activity in the task, so Back
                // cannot return to signed-in screens; finish also closes this one.
                login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                act.startActivity(login);
                act.finish();
        }
    }
}
