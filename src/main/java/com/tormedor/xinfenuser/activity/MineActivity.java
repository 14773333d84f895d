/*
 * Drives the profile screen. It binds the header, menu and bottom-navigation views and sends their
 * taps either to its own onClick or to small listener objects built with this activity. It
 * requests the platform configuration on create and again on every resume, and each resume also
 * redraws the unread dot and the user header. startDownload enqueues an APK into the app's
 * external downloads folder through DownloadManager and stores downloadId and downloadedFileName
 * as shared state. downloadReceiver is registered for the download-complete action in onCreate and
 * unregistered in onDestroy. Account-only actions pass through ensureLoggedIn, and a successful
 * login redraws the header.
 */
package com.tormedor.xinfenuser.activity;

import android.app.DownloadManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tormedor.xinfenuser.R;
import com.tormedor.xinfenuser.bean.UserBean;
import com.tormedor.xinfenuser.net.RetrofitClient;

import unnamed.ActionReceiver;
import unnamed.CallbackDispatcher;
import unnamed.CompatUtils;
import unnamed.MultiModeCallback;
import unnamed.DialogParams;
import unnamed.MineMenuClickListener;
import unnamed.MineBackgroundTask;
import unnamed.MineDialogListener;
import unnamed.ObjectUtils;
import unnamed.TabClickListener;

public class MineActivity extends BaseActivity implements View.OnClickListener {
    public static final int DEFAULT_INDEX = 0;
    public static final int UNUSED_FLAG = 0;

    /**
     * Any of these stays null if the layout lacks its id. tvNickname and ivAvatar are null-checked
     * wherever they are used, while vMsgDot is only touched inside a try.
     */
    public View ivMessage, vMsgDot, ivSettings, ivAvatar;
    public TextView tvNickname;
    public LinearLayout layoutFeedback, layoutService, layoutRiderRecruit, layoutShopEnter, layoutBecomeAgent, layoutPrivacy, layoutAbout;

    /**
     * Unlike the menu views, the tabs get listeners without a null check in onCreate, so the
     * layout must contain all four ids.
     */
    public LinearLayout tabHome, tabOrder, tabCart, tabMine;

    public LinearLayout layoutCheckUpdate;

    /**
     * Holds -1 until startDownload enqueues a request. After that it holds DownloadManager's id
     * for the latest request only, because each call overwrites it and downloadedFileName.
     */
    public long downloadId = -1;
    public String downloadedFileName;
    public DownloadManager downloadManager;

    /**
     * Created with the activity so that the same instance registered in onCreate is the one passed
     * to unregisterReceiver in onDestroy.
     */
    public final ActionReceiver downloadReceiver = new ActionReceiver(1, this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
        applyTopInsets(R.id.layout_top_header);
        applyBottomInsets(R.id.layout_bottom_nav);

        ivMessage = findViewById(R.id.iv_message);
        vMsgDot = findViewById(R.id.v_msg_dot);
        ivSettings = findViewById(R.id.iv_settings);
        ivAvatar = findViewById(R.id.iv_avatar);
        tvNickname = findViewById(R.id.tv_nickname);
        layoutFeedback = findViewById(R.id.layout_feedback);
        layoutService = findViewById(R.id.layout_service);
        layoutRiderRecruit = findViewById(R.id.layout_rider_recruit);
        layoutShopEnter = findViewById(R.id.layout_shop_enter);
        layoutBecomeAgent = findViewById(R.id.layout_become_agent);
        layoutPrivacy = findViewById(R.id.layout_privacy);
        layoutAbout = findViewById(R.id.layout_about);
        layoutCheckUpdate = findViewById(R.id.layout_check_update);

        // 设置版本号
        android.widget.TextView tvVersion = findViewById(R.id.tv_version);
        // The version label is best-effort: if the package info cannot be read, the label keeps
        // its layout text. For a versionName of 2.3.1 it shows v2.3.1.
        if (tvVersion != null) {
            try {
                String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                tvVersion.setText("v" + versionName);
            } catch (Exception ignored) {
            }
        }

        // Bottom nav
        tabHome = findViewById(R.id.tab_home);
        tabOrder = findViewById(R.id.tab_order);
        tabCart = findViewById(R.id.tab_cart);
        tabMine = findViewById(R.id.tab_mine);

        // Every view in this array shares onClick, which dispatches on getId(). Null entries are
        // skipped, so a view missing from the layout simply gets no handler.
        View[] clickViews = {
            ivMessage, ivSettings, ivAvatar, tvNickname,
            layoutFeedback, layoutService, layoutRiderRecruit,
            layoutShopEnter, layoutBecomeAgent, layoutPrivacy, layoutAbout
        };
        for (View v : clickViews) {
            if (v != null) v.setOnClickListener(this);
        }

        // 检测更新
        if (layoutCheckUpdate != null) {
            layoutCheckUpdate.setOnClickListener(new MineMenuClickListener(this, 0));
        }

        // 底部导航
        tabHome.setOnClickListener(new MineMenuClickListener(this, 1));
        tabOrder.setOnClickListener(new MineMenuClickListener(this, 2));
        tabCart.setOnClickListener(new MineMenuClickListener(this, 3));
        tabMine.setOnClickListener(new TabClickListener(1));

        // 拉取平台配置
        RetrofitClient.getApi().getPlatformConfig().enqueue(new CallbackDispatcher(15, this));

        // DownloadManager 初始化
        downloadManager = (DownloadManager) getSystemService(android.content.Context.DOWNLOAD_SERVICE);
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // 2 = RECEIVER_EXPORTED (the completion broadcast comes from the download provider process)
        CompatUtils.registerReceiver(this, downloadReceiver, filter, 2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, and the catch lets destruction continue in that case.
        try { unregisterReceiver(downloadReceiver); } catch (Exception ignored) {}
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each step has its own try, so a failure in one step, such as a null vMsgDot or a failing
        // unread count, does not stop the refresh or the config request.
        try {
            if (MessageActivity.countUnread() > 0) vMsgDot.setVisibility(View.VISIBLE);
            else vMsgDot.setVisibility(View.GONE);
        } catch (Exception ignored) {}
        try { refreshUserInfo(); } catch (Exception ignored) {}
        // 每次 onResume 重新拉取平台配置
        try {
            RetrofitClient.getApi().getPlatformConfig().enqueue(new CallbackDispatcher(15, this));
        } catch (Exception ignored) {}
    }

    /**
     * Returns at once if the activity is finishing or destroyed, since Glide.with throws for a
     * destroyed activity. When logged in, it shows the nickname, falling back to the phone number
     * when the nickname is null or empty, and loads the avatar. When logged out, it shows the
     * login prompt. Every call that passes the guard starts a new MineBackgroundTask thread,
     * whether it comes from onResume or from a login result.
     */
    public void refreshUserInfo() {
        if (isFinishing() || isDestroyed()) return;
        if (ObjectUtils.isLoggedIn()) {
            UserBean user = ObjectUtils.getUser();
            // If the user is logged in but no user object is stored, the header is left untouched.
            if (user != null) {
                String name = user.getNickname();
                if (name == null || name.isEmpty()) name = user.getPhone();
                if (tvNickname != null) tvNickname.setText(name);

                // Load Avatar
                try {
                    String avatar = user.getAvatar();
                    if (avatar != null && !avatar.isEmpty() && ivAvatar != null) {
                        // An absolute http or https URL is used as is. A relative path is joined
                        // to the server base after one leading slash is dropped, so /upload/a.png
                        // and upload/a.png both become the base followed by upload/a.png.
                        String url = avatar.startsWith("http") ? avatar : "https://server.example/" + (avatar.startsWith("/") ? avatar.substring(1) : avatar);
                        // The placeholder and the error image are the same system drawable. The
                        // cast requires iv_avatar to be an ImageView, and any failure is absorbed
                        // by the Throwable catch.
                        Glide.with(this).load(url)
                            .placeholder(android.R.drawable.ic_menu_gallery)
                            .error(android.R.drawable.ic_menu_gallery)
                            .circleCrop()
                            .into((android.widget.ImageView) ivAvatar);
                    }
                } catch (Throwable ignored) {}
            }
        } else {
            if (tvNickname != null) tvNickname.setText("点击登录");
        }
        new Thread(new MineBackgroundTask(this, 0)).start();
    }

    @Override
    public void onClick(View v) {
        // Message, settings and the avatar/nickname pair first call ensureLoggedIn, which can send
        // the user to login and drop the tap. The remaining entries work without an account.
        int id = v.getId();

        if (id == R.id.iv_message) {
            if (!ensureLoggedIn()) return;
            startActivity(new Intent(this, com.tormedor.xinfenuser.activity.MessageActivity.class));
        } else if (id == R.id.iv_settings) {
            if (!ensureLoggedIn()) return;
            // The settings icon opens a logout confirmation rather than a settings page. The
            // builder's target is cast to DialogParams and filled before createAndShow, and a null
            // negative listener just dismisses the dialog.
            MultiModeCallback builder = new MultiModeCallback(this);
            DialogParams params = (DialogParams) builder.target;
            params.title = "提示";
            params.message = "确定要退出登录吗？";
            builder.setPositiveButton("退出登录", new MineDialogListener(this, 0));
            builder.setNegativeButton("取消", null);
            builder.createAndShow();
        } else if (id == R.id.iv_avatar || id == R.id.tv_nickname) {
            if (!ensureLoggedIn()) return;
            startActivity(new Intent(this, com.tormedor.xinfenuser.activity.PersonalInfoActivity.class));
        } else if (id == R.id.layout_feedback) {
            startActivity(new Intent(this, com.tormedor.xinfenuser.activity.FeedbackActivity.class));
        } else if (id == R.id.layout_service) {
            android.widget.Toast.makeText(this, "平台客服中心", android.widget.Toast.LENGTH_SHORT).show();
        } else if (id == R.id.layout_rider_recruit) {
            MultiModeCallback builder = new MultiModeCallback(this);
            DialogParams params = (DialogParams) builder.target;
            params.title = "骑手招募";
            params.message = "加入乐享骑手，在线接单赚钱！\n\n点击\"立即下载\"安装乐享骑手端APP，注册后即可开始接单。";
            // The rider dialog uses MineDialogListener mode 1, the shop dialog uses mode 2 and the
            // logout dialog uses mode 0; the mode is all that tells them apart.
            builder.setPositiveButton("立即下载", new MineDialogListener(this, 1));
            builder.setNegativeButton("取消", null);
            builder.createAndShow();
        } else if (id == R.id.layout_shop_enter) {
            MultiModeCallback builder = new MultiModeCallback(this);
            DialogParams params = (DialogParams) builder.target;
            params.title = "商家入驻";
            params.message = "入驻乐享同城，开店卖货接单！\n\n点击\"立即下载\"安装乐享商家端APP，注册后即可上架商品、接单管理。";
            builder.setPositiveButton("立即下载", new MineDialogListener(this, 2));
            builder.setNegativeButton("取消", null);
            builder.createAndShow();
        } else if (id == R.id.layout_become_agent) {
            android.widget.Toast.makeText(this, "成为协商", android.widget.Toast.LENGTH_SHORT).show();
        } else if (id == R.id.layout_privacy) {
            Intent intent = new Intent(this, com.tormedor.xinfenuser.activity.LegalDocsActivity.class);
            startActivity(intent);
        } else if (id == R.id.layout_about) {
            Intent intent = new Intent(this, com.tormedor.xinfenuser.activity.AboutActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Needs both downloadManager and the external downloads directory; if either is missing, a
     * toast is shown and nothing is enqueued. The destination is downloadDir/filename, and appName
     * supplies the notification title and description.
     */
    public void startDownload(String url, String filename, String appName) {
        if (downloadManager == null) {
            android.widget.Toast.makeText(this, "下载服务不可用", android.widget.Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // 使用App私有目录
            java.io.File downloadDir = getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS);
            if (downloadDir == null) {
                android.widget.Toast.makeText(this, "存储不可用", android.widget.Toast.LENGTH_SHORT).show();
                return;
            }

            // 删除旧文件
            java.io.File oldFile = new java.io.File(downloadDir, filename);
            if (oldFile.exists()) oldFile.delete();

            // 直接用DownloadManager下载到私有目录
            DownloadManager.Request request = new DownloadManager.Request(android.net.Uri.parse(url));
            request.setTitle(appName);
            request.setDescription("正在下载" + appName + "...");
            request.setDestinationUri(android.net.Uri.fromFile(oldFile));
            // The APK MIME type is set on the request instead of coming from the server's content
            // type.
            request.setMimeType("application/vnd.android.package-archive");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setAllowedOverMetered(true);
            request.setAllowedOverRoaming(true);

            // enqueue returns an id at once while the system download service performs the
            // transfer. Both fields are recorded only after enqueue succeeds.
            downloadId = downloadManager.enqueue(request);
            downloadedFileName = filename;

            android.widget.Toast.makeText(this, "开始下载" + appName + "，请下拉通知栏查看进度", android.widget.Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
            android.widget.Toast.makeText(this, "下载失败：" + e.getMessage(), android.widget.Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns true when logged in. Otherwise it starts LoginActivity with request code 1001 and
     * returns false, so the caller abandons its action.
     */
    public boolean ensureLoggedIn() {
        if (!ObjectUtils.isLoggedIn()) {
            startActivityForResult(new Intent(this, LoginActivity.class), 1001);
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a login started by ensureLoggedIn that returns RESULT_OK triggers an immediate
        // refresh; a cancelled login leaves the header as it is.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            refreshUserInfo();
        }
    }
}
