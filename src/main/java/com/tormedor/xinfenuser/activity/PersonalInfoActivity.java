/*
 * Shows the current user's avatar, nickname, phone and gender from UserManager, and sends taps on
 * each row to PersonalInfoClickListener by index. Display works in two stages: refreshUserInfo
 * paints from the locally held user at once, then a UserInfoLoadTask thread fetches newer data, on
 * both create and every resume. New avatars come back through onActivityResult, either as the
 * camera file in avatarFile or as a gallery pick copied into app storage, and go to an
 * AvatarUploadTask thread.
 */
package com.tormedor.xinfenuser.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.tormedor.xinfenuser.R;
import com.tormedor.xinfenuser.bean.UserBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import unnamed.DispatchTask;
import unnamed.ObjectUtils;
import unnamed.PersonalInfoClickListener;
import unnamed.UserInfoLoadTask;

/**
 * 个人信息页面：展示和编辑用户头像、昵称、手机号、性别。
 */
public class PersonalInfoActivity extends BaseActivity {

    public static final int DEFAULT_FLAG;
    public static final int NO_REQUEST = 0;
    public static final int DEFAULT_VALUE = 0;

    static {
        DEFAULT_FLAG = 0;
    }

    public ImageView backButton;
    public LinearLayout avatarLayout;
    public ImageView avatarView;
    public LinearLayout nicknameLayout;
    public TextView nicknameView;
    public LinearLayout phoneLayout;
    public TextView phoneView;
    public LinearLayout genderLayout;
    public TextView genderView;

    /**
     * This must be set before camera request 1001 returns; onActivityResult uploads it only if it
     * is non-null and the file exists.
     */
    public File avatarFile;  // 拍照输出的文件（供上传）

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        applyTopInsets(R.id.layout_title_bar);

        initViews();
        loadUserInfo();

    }

    private void initViews() {
        backButton = findViewById(R.id.iv_back);
        avatarLayout = findViewById(R.id.layout_avatar);
        avatarView = findViewById(R.id.iv_avatar);
        nicknameLayout = findViewById(R.id.layout_nickname);
        nicknameView = findViewById(R.id.tv_nickname);
        phoneLayout = findViewById(R.id.layout_phone);
        phoneView = findViewById(R.id.tv_phone);
        genderLayout = findViewById(R.id.layout_gender);
        genderView = findViewById(R.id.tv_gender);

        // Each listener gets this activity and an index from 0 to 4, matching the order of the
        // rows declared above.
        backButton.setOnClickListener(new PersonalInfoClickListener(this,0));
        avatarLayout.setOnClickListener(new PersonalInfoClickListener(this,1));
        nicknameLayout.setOnClickListener(new PersonalInfoClickListener(this,2));
        phoneLayout.setOnClickListener(new PersonalInfoClickListener(this,3));
        genderLayout.setOnClickListener(new PersonalInfoClickListener(this,4));
    }

    /** 头像相对路径的基地址 */
    private static final String AVATAR_BASE_URL = "https://shop.example/";

    /**
     * 先用本地用户信息刷新界面，再在后台加载最新数据。
     */
    private void loadUserInfo() {
        refreshUserInfo();  // 先用本地数据立即显示
        new Thread(new UserInfoLoadTask(this, 2)).start();  // 后台加载最新数据
    }

    /**
     * 对相对路径的 avatarPath 拼接 BASE URL，得到可访问的完整地址。
     *
     * @param avatarPath 接口返回的头像路径（可能是相对路径）
     * @return 完整 URL；若 avatarPath 为空则返回 null
     */
    public static String buildAvatarUrl(String avatarPath) {
        if (avatarPath == null || avatarPath.isEmpty()) return null;
        if (avatarPath.startsWith("http")) return avatarPath;
        String path = avatarPath.startsWith("/") ? avatarPath.substring(1) : avatarPath;
        return AVATAR_BASE_URL + path;
    }
    //刷新用户信息
    public final void refreshUserInfo(){
        UserBean userBean = ObjectUtils.getCurrentUser();
        // With no current user, every view keeps its layout default.
        if(userBean ==null){
            return;
        }
        // 头像
        String avatarPath = userBean.getAvatar();
        String avatarUrl = buildAvatarUrl(avatarPath);
        // Without a URL no load starts and the view keeps what it shows; otherwise the gallery
        // icon fills in while loading and on error, and the result is cropped to a circle.
        if (avatarUrl != null) {
            Glide.with(this)
                    .load(avatarUrl)
                    .placeholder(android.R.drawable.ic_menu_gallery)
                    .error(android.R.drawable.ic_menu_gallery)
                    .circleCrop()
                    .into(avatarView);
        }
        // 昵称：为空时显示「未设置」灰色，有值则显示昵称深色
        String nickname = userBean.getNickname();
        if (nickname == null || nickname.isEmpty()) {
            nicknameView.setText("未设置");
            // Grey 0xFF999999 marks an unset value and dark 0xFF333333 a real one; gender uses the
            // same scheme.
            nicknameView.setTextColor(0xFF999999);
        } else {
            nicknameView.setText(nickname);
            nicknameView.setTextColor(0xFF333333);
        }
        // 手机号：11 位以上时中间四位打码
        String phone = userBean.getPhone();
        if (phone != null && !phone.isEmpty()) {
            // Masks indices 3 to 6, so "13812345678" becomes "138****5678"; shorter numbers are
            // shown as they are, and a null or empty phone leaves the view untouched.
            phoneView.setText(phone.length() >= 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);
            phoneView.setTextColor(0xFF333333);
        }
        // 性别
        int gender = userBean.getGender();
        // Only 1 and 2 are mapped; every other code, including 0, shows as unset.
        if (gender == 1) {
            genderView.setText("男");
            genderView.setTextColor(0xFF333333);
        } else if (gender == 2) {
            genderView.setText("女");
            genderView.setTextColor(0xFF333333);
        } else {
            genderView.setText("未设置");
            genderView.setTextColor(0xFF999999);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled captures or picks do nothing.
        if (resultCode == RESULT_OK) {
            // 1001：拍照结果；1002：相册选图结果
            if (requestCode == 1001 && avatarFile != null && avatarFile.exists()) {
                File fileToUpload = avatarFile;
                Toast.makeText(this, "头像上传中...", Toast.LENGTH_SHORT).show();
                new Thread(new DispatchTask(this, 16, fileToUpload)).start();
            } else if (requestCode == 1002 && data != null && data.getData() != null) {
                Uri imageUri = data.getData();
                File selectedFile = null;
                try {
                    try (InputStream inputStream = getContentResolver().openInputStream(imageUri)) {
                        // The picked content URI is copied into a timestamped file in the app's
                        // external Pictures directory so the upload task receives a real File.
                        selectedFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "avatar_" + System.currentTimeMillis() + ".jpg");
                        try (FileOutputStream outputStream = new FileOutputStream(selectedFile)) {
                            byte[] buffer = new byte[4096];
                            int len;
                            // The loop ends when read returns -1 at end of stream, or 0.
                            while ((len = inputStream.read(buffer)) > 0) {
                                outputStream.write(buffer, 0, len);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    selectedFile = null;
                }
                if (selectedFile != null) {
                    File fileToUpload = selectedFile;
                    Toast.makeText(this, "头像上传中...", Toast.LENGTH_SHORT).show();
                    new Thread(new DispatchTask(this, 16, fileToUpload)).start();
                } else {
                    Toast.makeText(this, "无法读取图片", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // This also runs right after onCreate and on every return to the page: it repaints from
        // the local user and refetches, so changes stored elsewhere appear.
        refreshUserInfo();
        new Thread(new UserInfoLoadTask(this, 2)).start();
    }

}
