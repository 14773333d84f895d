/*
 * Main-thread task for the personal info screen, chosen by mode: modes 0 and 1 both show the
 * string as a short toast, and any other mode treats it as an avatar path and loads it into the
 * avatar view.
 */
package unnamed;

import android.widget.Toast;
import com.tormedor.xinfenuser.activity.PersonalInfoActivity;

public final class PersonalInfoUiRunnable implements Runnable {

    public final int mode;
    public final PersonalInfoActivity activity;
    public final String avatarUrl;

    public PersonalInfoUiRunnable(PersonalInfoActivity activity, String avatarUrl, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.avatarUrl = avatarUrl;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                final PersonalInfoActivity activity = this.activity;
                final String message = this.avatarUrl;
                final int no_REQUEST = PersonalInfoActivity.NO_REQUEST;
                android.widget.Toast.makeText((android.content.Context)activity, (CharSequence)message, Toast.LENGTH_SHORT).show();
                break;
            case 1:
                final PersonalInfoActivity activity2 = this.activity;
                final String message2 = this.avatarUrl;
                final int no_REQUEST2 = PersonalInfoActivity.NO_REQUEST;
                android.widget.Toast.makeText((android.content.Context)activity2, (CharSequence)message2, Toast.LENGTH_SHORT).show();
                break;
            default:
                final PersonalInfoActivity activity3 = this.activity;
                final String avatarUrl = this.avatarUrl;
                final int no_REQUEST3 = PersonalInfoActivity.NO_REQUEST;
                // Loading is skipped for a finishing or destroyed activity, because Glide cannot
                // start a request bound to one.
                if (activity3.isFinishing() || activity3.isDestroyed()) {
                    break;
                }
                try {
                    // The path is first expanded by buildAvatarUrl and the image is cropped to a
                    // circle. The success toast appears once the load is started, not when the
                    // image arrives.
                    com.bumptech.glide.Glide.with(activity3).load(PersonalInfoActivity.buildAvatarUrl(avatarUrl)).circleCrop().into(activity3.avatarView);
                    android.widget.Toast.makeText((android.content.Context)activity3, (CharSequence)"头像更新成功", Toast.LENGTH_SHORT).show();
                }
                catch (final Throwable ignored) {
                    // image load failures are ignored
                }
        }
    }
}
