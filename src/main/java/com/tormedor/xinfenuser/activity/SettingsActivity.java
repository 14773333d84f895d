/*
 * Builds the settings screen: seven rows route clicks to onClick, and the app version is shown
 * from the package manager. onClick branches on the view id to open dialogs, start other
 * activities or start an update check. The phone-change screen is started for result 2002. Camera
 * and gallery results come back to onActivityResult as 1001 and 1002; the chosen image is
 * displayed and an upload starts on a new thread. The camera branch reads the shared `photoUri`
 * field instead of the returned Intent, so that field must already point at the capture target.
 * `mainHandler` is bound to the main looper, so Runnables posted to it run on the UI thread.
 */
package com.tormedor.xinfenuser.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tormedor.xinfenuser.R;

import java.io.File;

import unnamed.AvatarUploadRunnable;
import unnamed.ClickDispatcher;
import unnamed.CompatUtils;
import unnamed.SettingsDialogListener;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {

    /** 拍照请求码 */
    private static final int REQUEST_CAMERA = 1001;
    /** 相册请求码 */
    private static final int REQUEST_GALLERY = 1002;

    public static final int INITIAL_STATE = 0;

    public LinearLayout avatarLayout;
    public LinearLayout phoneLayout;
    public LinearLayout passwordLayout;
    public LinearLayout notifyLayout;
    public LinearLayout hotlineLayout;
    public LinearLayout updateLayout;
    public LinearLayout logoutLayout;
    public ImageView avatarView;
    public TextView versionView;

    /** 拍照用的临时文件 */
    public File photoFile;
    /** 拍照用的 URI */
    public Uri photoUri;

    /** 主线程 Handler */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        applyTopInsets(R.id.layout_title_bar);

        // The back icon uses its own ClickDispatcher with code 21 instead of this class's onClick.
        findViewById(R.id.iv_back).setOnClickListener(new ClickDispatcher(21, this));

        avatarLayout = findViewById(R.id.layout_avatar);
        phoneLayout = findViewById(R.id.layout_phone);
        passwordLayout = findViewById(R.id.layout_password);
        notifyLayout = findViewById(R.id.layout_notify);
        hotlineLayout = findViewById(R.id.layout_hotline);
        updateLayout = findViewById(R.id.layout_update);
        logoutLayout = findViewById(R.id.layout_logout);
        avatarView = findViewById(R.id.iv_avatar);
        versionView = findViewById(R.id.tv_version);

        // All seven rows share this activity as their listener, and onClick tells them apart by
        // view id.
        avatarLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        passwordLayout.setOnClickListener(this);
        notifyLayout.setOnClickListener(this);
        hotlineLayout.setOnClickListener(this);
        updateLayout.setOnClickListener(this);
        logoutLayout.setOnClickListener(this);

        showVersion();
    }

    /**
     * 显示应用版本号
     */
    public final void showVersion() {
        try {
            PackageManager pm = getPackageManager();
            // versionName is read from this app's own package info and shown with a "v" prefix.
            String versionName = pm.getPackageInfo(getPackageName(), 0).versionName;
            versionView.setText("v" + versionName);
        } catch (Exception e) {
            // Any failure while reading package info shows this fixed text instead.
            versionView.setText("v1.0.0");
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK is ignored for every request code, so a cancelled phone change
        // does not refresh the version.
        if (resultCode != RESULT_OK) return;

        if (requestCode == REQUEST_CAMERA || requestCode == REQUEST_GALLERY) {
            Uri imageUri = null;
            if (requestCode == REQUEST_CAMERA) {
                // For the camera, the image is at the URI set before capture, so the returned
                // Intent is not read.
                imageUri = photoUri;
            } else {
                // For the gallery, the picked image's URI comes from the returned Intent.
                imageUri = data.getData();
            }
            // With a null URI the avatar is left unchanged and no upload starts.
            if (imageUri != null) {
                // The preview is shown at once, and the upload runs on a separate thread off the
                // UI thread.
                avatarView.setImageURI(imageUri);
                Toast.makeText(this, "正在上传头像...", Toast.LENGTH_SHORT).show();
                // 上传头像到服务器
                new Thread(new AvatarUploadRunnable(this, 0)).start();
            }
        } else if (requestCode == 2002) {
            // Request code 2002 matches the code used when the phone-change screen is started in
            // onClick.
            showVersion();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each branch returns as soon as it has handled its row, so at most one action runs per
        // click.
        if (id == R.id.layout_avatar) {
            // 更换头像
            String[] items = {"拍照", "从相册选择"};
            // The chosen item's position is passed to SettingsDialogListener with code 0.
            new AlertDialog.Builder(this)
                    .setTitle("更换头像")
                    .setItems(items, new SettingsDialogListener(this, 0))
                    .show();
            return;
        }
        if (id == R.id.layout_phone) {
            // This screen is started for result so that onActivityResult can react to its 2002
            // result.
            startActivityForResult(new Intent(this, ChangePhoneActivity.class), 2002);
            return;
        }
        if (id == R.id.layout_password) {
            startActivity(new Intent(this, ChangePasswordActivity.class));
            return;
        }
        if (id == R.id.layout_notify) {
            startActivity(new Intent(this, NotifySettingActivity.class));
            return;
        }
        if (id == R.id.layout_hotline) {
            // The cancel button has no listener, so it only closes the dialog. Dialing is left to
            // SettingsDialogListener code 1.
            new AlertDialog.Builder(this)
                    .setTitle("客服热线")
                    .setMessage("400-000-0000\n\n是否拨打？")
                    .setPositiveButton("拨打", new SettingsDialogListener(this, 1))
                    .setNegativeButton("取消", null)
                    .show();
            return;
        }
        if (id == R.id.layout_update) {
            Toast.makeText(this, "正在检查更新...", Toast.LENGTH_SHORT).show();
            CompatUtils.checkForUpdate(this);
            return;
        }
        if (id == R.id.layout_logout) {
            // Logout runs only through the confirm button's SettingsDialogListener with code 2;
            // cancelling does nothing.
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("确定要退出登录吗？")
                    .setPositiveButton("退出", new SettingsDialogListener(this, 2))
                    .setNegativeButton("取消", null)
                    .show();
        }
    }

}
