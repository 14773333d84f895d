package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import com.tormedor.xinfenuser.activity.MineActivity;

/**
 * Mine tab dialog buttons: 0 log out (session cleared, the header shows the login prompt),
 * 1 download the rider app, 2 download the merchant app (installed by ActionReceiver 1).
 */
public final class MineDialogListener implements DialogInterface.OnClickListener {
    public final MineActivity activity;
    public final int kind;

    public MineDialogListener(MineActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                ObjectUtils.clearUserSession();
                Toast.makeText(activity, "已退出登录", Toast.LENGTH_SHORT).show();
                activity.refreshUserInfo();
                return;
            case 1:
                activity.startDownload("https://server.example/download/rider.apk", "rider.apk", "乐享骑手");
                return;
            default:
                activity.startDownload("https://server.example/download/merchant.apk", "merchant.apk", "乐享商家");
        }
    }
}
