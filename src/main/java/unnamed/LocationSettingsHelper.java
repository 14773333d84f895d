/*
 * Gates the home screen's locate on two checks in order: location permission first, then the
 * system location switch. The callback is reached only when both pass. The two static flags last
 * for the process, so without force each prompt appears at most once. The answers come back
 * through the activity's permission handler under request code 3001 and its activity-result
 * handler under 3002.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

/**
 * 首页定位的前置检查：定位权限、系统定位开关，以及相应的提示弹窗。
 */
public final class LocationSettingsHelper {
    // 本次进程内已弹过「开启定位服务」提示
    public static boolean settingsPromptShown = false;
    // 本次进程内已申请过定位权限
    public static boolean permissionPromptShown = false;

    /**
     * 没有权限时申请权限（请求码 3001），定位开关关闭时提示去设置；都就绪才开始定位。force 为
     * true 时即使之前提示过也再提示一次。
     */
    public static void locate(Activity activity, boolean force, LocateCallback callback) {
        // Either fine or coarse permission is enough; a request is made only when both are
        // missing.
        if (Curve.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && Curve.checkPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The flag is set even if the user then dismisses the system dialog, so a later call
            // without force returns here silently.
            if (!permissionPromptShown || force) {
                permissionPromptShown = true;
                ActivityCompat.requestPermissions(activity, new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION}, 3001);
            }
            // The callback is not reached on this path, whether or not a request was made;
            // locating waits for a later call.
            return;
        }
        if (!LocationUtils.isLocationEnabled(activity)) {
            showLocationSettingsDialog(activity, force);
            return;
        }
        callback.onLocateReady();
    }

    /** 定位权限被拒绝时的说明弹窗 */
    public static void showPermissionDeniedDialog(Activity activity) {
        // A finishing activity can no longer host a dialog, so nothing is shown.
        if (activity.isFinishing()) return;
        new AlertDialog.Builder(activity)
                .setTitle("定位权限未开启")
                .setMessage("没有定位权限，无法获取您附近的商家。可在系统设置的应用权限中开启定位。")
                .setPositiveButton("知道了", new CancelClickListener(1))
                .show();
    }

    /** 系统定位开关关闭时的提示弹窗，确认后去系统定位设置（返回码 3002） */
    public static void showLocationSettingsDialog(Activity activity, boolean force) {
        if (activity.isFinishing()) return;
        // Because this check sits here and not in locate, promptEnableLocation follows the same
        // once-per-process rule.
        if (settingsPromptShown && !force) return;
        settingsPromptShown = true;
        new AlertDialog.Builder(activity)
                .setTitle("请开启定位服务")
                .setMessage("定位服务未开启，开启后为您推荐附近的商家。")
                .setPositiveButton("去开启", new DialogClickDispatcher(activity, 2))
                .setNegativeButton("取消", new CancelClickListener(1))
                .show();
    }

    public static void promptEnableLocation(Activity activity, boolean force) {
        showLocationSettingsDialog(activity, force);
    }

    public static void openLocationSettings(Activity activity) {
        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 3002);
    }
}
