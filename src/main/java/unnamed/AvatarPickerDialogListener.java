/*
 * Click listener for two dialogs on the personal info screen, chosen by the action code. Action 0
 * maps the chosen gender item to a code and starts a background ActivityUiTask to send it. Any
 * other action takes a new avatar from the camera for item 0, or from the gallery for any other
 * item, launched with request codes 1001 and 1002.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.tormedor.xinfenuser.activity.PersonalInfoActivity;

import java.io.File;

public final class AvatarPickerDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final PersonalInfoActivity activity;

    public AvatarPickerDialogListener(PersonalInfoActivity personalInfoActivity, int i) {
        this.action = i;
        this.activity = personalInfoActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PersonalInfoActivity personalInfoActivity = this.activity;
        switch (this.action) {
            case 0:
                // Gender choice: first item -> 1, second item -> 2, otherwise 0.
                new Thread(new ActivityUiTask(personalInfoActivity, null, i == 0 ? 1 : i == 1 ? 2 : 0)).start();
                return;
            default:
                if (i == 0) {
                    try {
                        // The file sits in the app's external pictures directory under a
                        // timestamped name and is kept on the activity, because the camera writes
                        // the photo there through the output extra.
                        personalInfoActivity.avatarFile = new File(personalInfoActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "avatar_" + System.currentTimeMillis() + ".jpg");
                        // The authority is the package name plus .fileprovider and must match a
                        // declared FileProvider; if not, getUriForFile throws and the catch shows
                        // the camera error toast.
                        Uri uri = FileProvider.getUriForFile(personalInfoActivity, personalInfoActivity.getPackageName() + ".fileprovider", personalInfoActivity.avatarFile);
                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                        intent.putExtra("output", uri);
                        personalInfoActivity.startActivityForResult(intent, 1001);
                        return;
                    } catch (Exception e) {
                        Toast.makeText(personalInfoActivity, "无法启动相机", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Every item other than 0 opens the image gallery instead of the camera.
                Intent intent2 = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent2.setType("image/*");
                personalInfoActivity.startActivityForResult(intent2, 1002);
                return;
        }
    }
}
