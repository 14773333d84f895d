/*
 * Reads the bytes of the app's first signing certificate, using SigningInfo on API 28 and later
 * and the older signatures array before that, and returns null when the lookup fails. The class
 * also wraps the runtime permission check.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 安装包签名读取，供 BaseActivity 的签名校验使用。
 */
public final class Curve {
    /** 返回安装包第一个签名证书的字节，读取失败返回 null */
    public static byte[] getSignature(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            // GET_SIGNATURES is deprecated from API 28 onward; getApkContentsSigners returns the
            // current signers, which reflect any key rotation.
            if (Build.VERSION.SDK_INT >= 28) {
                PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
                return info.signingInfo.getApkContentsSigners()[0].toByteArray();
            }
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return info.signatures[0].toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    /** 当前是否已授予该权限（PackageManager.PERMISSION_GRANTED / PERMISSION_DENIED） */
    public static int checkPermission(Context context, String permission) {
        return androidx.core.content.ContextCompat.checkSelfPermission(context, permission);
    }
}
