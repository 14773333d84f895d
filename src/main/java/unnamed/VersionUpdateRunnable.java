/*
 * Runs on the UI thread to report the outcome of a version check in the host activity. With no
 * update it shows a short toast. Otherwise it builds a dialog from the version JSON, and its
 * upgrade button is handled by DialogActionListener with the download URL.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;

/**
 * 在 UI 线程显示版本检查结果
 */
public final class VersionUpdateRunnable implements Runnable {

    public final ActivityHolder host;
    public final boolean hasUpdate;
    public final JSONObject versionInfo;

    public VersionUpdateRunnable(ActivityHolder host, boolean hasUpdate, JSONObject versionInfo) {
        this.host = host;
        this.hasUpdate = hasUpdate;
        this.versionInfo = versionInfo;
    }

    @Override
    public void run() {
        // The holder's activity must be an Activity, and later an AppCompatActivity, or the casts
        // throw ClassCastException.
        Activity activity = (Activity) host.activity;
        if (!hasUpdate) {
            Toast.makeText(activity, "已是最新版本", Toast.LENGTH_SHORT).show();
            return;
        }

        JSONObject info = versionInfo;
        // Missing keys fall back to empty strings and false, so the title can read just "发现新版本 v"
        // and the download URL can be empty.
        String latestVersion = info.optString("latestVersion", "");
        String changelog = info.optString("changelog", "");
        String downloadUrl = info.optString("downloadUrl", "");
        boolean forceUpdate = info.optBoolean("force", false);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 v" + latestVersion)
                .setMessage(changelog.isEmpty() ? "是否立即升级？" : changelog)
                .setCancelable(!forceUpdate);

        DialogActionListener upgradeListener =
                new DialogActionListener((AppCompatActivity) activity, downloadUrl, 4);
        builder.setPositiveButton("立即升级", upgradeListener);

        // 强制更新时不提供取消按钮
        if (!forceUpdate) {
            DialogInterface.OnClickListener cancel = new CancelClickListener(2);
            builder.setNegativeButton("取消", cancel);
        }
        builder.show();
    }
}
