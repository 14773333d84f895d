/*
 * Serves as the parent activity that checks signature bytes, keeps a count of started screens and
 * records which screen is in the foreground. onCreate hashes the bytes from Curve.getSignature
 * with SHA-1 and compares them to a fixed hex value; on a mismatch it shows a dialog that cannot
 * be cancelled. onStart and onStop change a shared started count in HelpChatManager under its
 * lock, to schedule or remove a delayed polling task. onResume and onPause set or clear
 * ChatNotifier's current activity.
 */
package com.tormedor.xinfenuser.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.security.MessageDigest;

import unnamed.AnimationSpec;
import unnamed.ChatNotifier;
import unnamed.Curve;
import unnamed.DialogClickDispatcher;
import unnamed.DialogParams;
import unnamed.HelpChatManager;
import unnamed.MultiModeCallback;
import unnamed.WindowInsetsHelper;

public class BaseActivity extends AppCompatActivity {

    public boolean warningShown = false; // 防重复弹窗

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // APK签名校验
        boolean signatureOk = false;
        try {
            byte[] sigBytes = Curve.getSignature(this);
            if (sigBytes != null) {
                MessageDigest md = MessageDigest.getInstance("SHA-1");
                byte[] digest = md.digest(sigBytes);
                StringBuilder sb = new StringBuilder();
                for (byte b : digest) {
                    // Each digest byte becomes two uppercase hex digits, so the 20-byte SHA-1
                    // gives 40 characters, and the comparison ignores case.
                    sb.append(String.format("%02X", b & 0xFF));
                }
                String sig = sb.toString();
                String expected = "058BBB6D4CB629E6AF84651E5C7DEC9F4C66D24B"; // 官方签名
                signatureOk = expected.equalsIgnoreCase(sig);
            }
        } catch (Exception ignored) {}

        if (!signatureOk && !warningShown) {
            warningShown = true;
            // 签名不符时弹出不可取消的提示框
            MultiModeCallback dialog = new MultiModeCallback(this);
            DialogParams params = (DialogParams) dialog.target;
            params.title = "安全提示";
            params.message = "应用签名校验失败，安装包可能已被篡改，请从官网 https://official-site.example 下载正版应用。";
            dialog.setPositiveButton("退出", new DialogClickDispatcher(this, 0));
            params.cancelable = false;
            dialog.createAndShow();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        HelpChatManager manager = HelpChatManager.getInstance();
        synchronized (manager) {
            // 首个页面可见时启动延迟任务
            if (++manager.startedCount == 1 && !manager.isPolling) {
                manager.isPolling = true;
                manager.activeSessions.clear();
                manager.mainHandler.postDelayed(manager.pollingTask, 1500L);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        HelpChatManager manager = HelpChatManager.getInstance();
        synchronized (manager) {
            // 最后一个页面不可见时取消延迟任务
            if ((manager.startedCount = Math.max(0, manager.startedCount - 1)) == 0) {
                manager.isPolling = false;
                manager.mainHandler.removeCallbacks(manager.pollingTask);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ChatNotifier.getInstance().currentActivity = this;
    }

    @Override
    public void onPause() {
        super.onPause();
        ChatNotifier notifier = ChatNotifier.getInstance();
        // Only the activity still recorded as current dismisses the notifier and clears it.
        if (notifier.currentActivity == this) {
            notifier.dismiss();
            notifier.currentActivity = null;
        }
    }

    /** 顶部控件自动避开状态栏 */
    public final void applyTopInsets(int viewId) {
        View v = findViewById(viewId);
        if (v == null) return;
        // Returns without doing anything when the id is not found; AnimationSpec(1) is used here
        // and AnimationSpec(0) in the bottom variant.
        WindowInsetsHelper.apply(v, new AnimationSpec(1));
    }

    /** 底部控件自动避开导航栏 */
    public final void applyBottomInsets(int viewId) {
        View v = findViewById(viewId);
        if (v == null) return;
        WindowInsetsHelper.apply(v, new AnimationSpec(0));
    }
}
