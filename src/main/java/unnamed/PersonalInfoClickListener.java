/*
 * Dispatches taps on the personal info rows by kind. The avatar and gender rows open list dialogs
 * whose choice goes to AvatarPickerDialogListener in mode 1 or 0. The nickname row builds its own
 * dialog and starts the background save only after the trimmed input passes the empty check.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.tormedor.xinfenuser.R;
import com.tormedor.xinfenuser.activity.ChangePhoneActivity;
import com.tormedor.xinfenuser.activity.PersonalInfoActivity;

/**
 * Personal info rows: 0 back, 1 avatar (camera or gallery, AvatarPickerDialogListener 1),
 * 2 nickname (input dialog, saved by an ActivityUiTask worker), 3 phone (ChangePhoneActivity),
 * 4 gender (AvatarPickerDialogListener 0).
 */
public final class PersonalInfoClickListener implements View.OnClickListener {
    public final PersonalInfoActivity activity;
    public final int kind;

    public PersonalInfoClickListener(PersonalInfoActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        PersonalInfoActivity act = this.activity;
        switch (kind) {
            case 0:
                act.finish();
                return;
            case 1:
                new AlertDialog.Builder(act)
                        .setTitle("更换头像")
                        .setItems(new String[]{"拍照", "从相册选择"}, new AvatarPickerDialogListener(act, 1))
                        .show();
                return;
            case 2: {
                // The parent is null because the layout becomes the dialog's whole content through
                // setView.
                View content = View.inflate(act, R.layout.dialog_edit_nickname, null);
                EditText input = content.findViewById(R.id.et_nickname);
                // Prefills the nickname that is currently shown, so confirming unchanged text
                // still saves it.
                input.setText(act.nicknameView.getText());
                AlertDialog dialog = new AlertDialog.Builder(act).setView(content).create();
                // Cancel only closes the dialog and saves nothing.
                content.findViewById(R.id.tv_cancel).setOnClickListener(new DialogDismissListener(dialog, 2));
                content.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
                    String nickname = input.getText().toString().trim();
                    // Input of only spaces trims to "", so it is refused and the dialog stays
                    // open.
                    if (nickname.isEmpty()) {
                        Toast.makeText(act, "请输入昵称", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    dialog.dismiss();
                    // The save runs on a new thread, and ActivityUiTask gets the nickname and -1.
                    new Thread(new ActivityUiTask(act, nickname, -1)).start();
                });
                dialog.show();
                return;
            }
            case 3:
                act.startActivity(new Intent(act, ChangePhoneActivity.class));
                return;
            // Kind 4, and any other unlisted kind, opens the gender chooser.
            default:
                new AlertDialog.Builder(act)
                        .setTitle("选择性别")
                        .setItems(new String[]{"男", "女"}, new AvatarPickerDialogListener(act, 0))
                        .show();
        }
    }
}
