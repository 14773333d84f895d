/*
 * Routes one broadcast to one of several screens: the kind fixed at construction picks the
 * behaviour, and the stored target is cast to the type that kind expects. Kind 0 forwards to a
 * BroadcastHandler. Kind 1 opens a matching finished download from MineActivity as an installable
 * package. Kind 2 refreshes an OrderDetailActivity, and every other kind filters an
 * OrderListActivity. If the kind and target do not match, the cast throws when a broadcast
 * arrives, and only the default branch catches that.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.tormedor.xinfenuser.activity.MineActivity;
import com.tormedor.xinfenuser.activity.OrderDetailActivity;
import com.tormedor.xinfenuser.activity.OrderListActivity;

import java.io.File;

public final class ActionReceiver extends BroadcastReceiver {
    /**
     * Selects the branch in onReceive; any value other than 0, 1 or 2 takes the default branch.
     */
    public final int kind;
    public final Object target;

    public ActionReceiver(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        File file;
        switch (this.kind) {
            case 0:
                ((BroadcastHandler) this.target).handleBroadcast();
                return;
            case 1:
                // A broadcast without this extra yields -1, which matches only if the activity's
                // downloadId is also -1; broadcasts for other downloads are ignored.
                long longExtra = intent.getLongExtra("extra_download_id", -1L);
                MineActivity mineActivity = (MineActivity) this.target;
                if (longExtra == mineActivity.downloadId) {
                    String str = mineActivity.downloadedFileName;
                    try {
                        file = new File(mineActivity.getExternalFilesDir("Download"), str);
                        // A missing or zero-length file counts as a failed download, so a long
                        // toast is shown instead of starting the installer.
                        if (file.exists() && file.length() != 0) {
                            Intent intent2 = new Intent("android.intent.action.VIEW");
                            intent2.addFlags(268435456);
                            // The file must lie under a path exposed by the FileProvider with
                            // authority package name plus ".fileprovider", otherwise getUriForFile
                            // throws and the catch block reports it.
                            Uri b = FileProvider.getUriForFile(mineActivity, mineActivity.getPackageName() + ".fileprovider", file);
                            intent2.addFlags(1);
                            intent2.setDataAndType(b, "application/vnd.android.package-archive");
                            mineActivity.startActivity(intent2);
                        } else {
                            Toast.makeText(mineActivity, "APP\u4e0b\u8f7d\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5", Toast.LENGTH_LONG).show();
                            return;
                        }
                    } catch (Exception e) {
                        // Any failure while building or starting the install intent ends here, and
                        // the toast appends the exception message to its fixed text.
                        e.printStackTrace();
                        Toast.makeText(mineActivity, "\u8c03\u8d77\u5b89\u88c5\u5931\u8d25\uff1a" + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    return;
                }
                return;
            case 2:
                OrderDetailActivity orderDetailActivity = (OrderDetailActivity) this.target;
                orderDetailActivity.refreshOrder();
                return;
            default:
                // Only this branch guards its cast and call, so a failure here is printed instead
                // of escaping from onReceive.
                try {
                    OrderListActivity orderListActivity = (OrderListActivity) this.target;
                    orderListActivity.filterOrders();
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
        }
    }
}
