/*
 * One listener class serves every control of ChatShopActivity, and the action code given at
 * construction picks the behaviour: close, send text, dial the shop or rider, toggle the more
 * panel, take a photo or pick an image. It reads and writes the activity's public fields
 * messageInput, shopPhone, riderPhone and morePanel directly, so those must be set before any
 * click arrives.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.tormedor.xinfenuser.activity.ChatShopActivity;

public final class ChatShopClickListener implements View.OnClickListener {
    public final int action;
    public final ChatShopActivity activity;

    public ChatShopClickListener(ChatShopActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                this.activity.finish();
                return;
            case 1:
                // The input is trimmed and then sent with type text; no empty check is made here,
                // so that case is left to sendMessage.
                String content = this.activity.messageInput.getText().toString().trim();
                ChatShopActivity self = this.activity;
                self.sendMessage(content, "text");
                return;
            case 2:
                // ACTION_DIAL only opens the dialer with the number filled in and needs no call
                // permission; a null or empty phone shows a toast instead.
                String phone = this.activity.shopPhone;
                if (phone == null || phone.isEmpty()) {
                    Toast.makeText(this.activity, "商家电话不可用", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    try {
                        Intent dialIntent = new Intent("android.intent.action.DIAL");
                        dialIntent.setData(Uri.parse("tel:" + this.activity.shopPhone));
                        this.activity.startActivity(dialIntent);
                    } catch (Exception e) {
                        Toast.makeText(this.activity, "无法拨打电话", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
            case 3:
                String riderPhoneStr = this.activity.riderPhone;
                if (riderPhoneStr == null || riderPhoneStr.isEmpty()) {
                    Toast.makeText(this.activity, "骑手电话不可用", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    try {
                        Intent dialIntent2 = new Intent("android.intent.action.DIAL");
                        dialIntent2.setData(Uri.parse("tel:" + this.activity.riderPhone));
                        this.activity.startActivity(dialIntent2);
                    } catch (Exception e) {
                        Toast.makeText(this.activity, "无法拨打电话", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
            case 4:
                // Each tap flips the panel between shown and removed.
                if (this.activity.morePanel.getVisibility() == View.VISIBLE) {
                    this.activity.morePanel.setVisibility(View.GONE);
                    return;
                } else {
                    this.activity.morePanel.setVisibility(View.VISIBLE);
                    return;
                }
            case 5:
                this.activity.morePanel.setVisibility(View.GONE);
                // Without camera permission, the request is made with code 1001 and the camera
                // does not open on this tap; the capture result also uses 1001, so handlers tell
                // the two apart by which callback receives it.
                if (CompatUtils.checkSelfPermission(this.activity, "android.permission.CAMERA") != 0) {
                    CompatUtils.requestPermissions(this.activity, new String[]{"android.permission.CAMERA"}, 1001);
                    return;
                }
                try {
                    this.activity.startActivityForResult(new Intent("android.media.action.IMAGE_CAPTURE"), 1001);
                    return;
                } catch (Exception ex) {
                    Toast.makeText(this.activity, "无法打开相机", Toast.LENGTH_SHORT).show();
                    return;
                }
            default:
                // Any action code outside 0 to 5 lands here and opens the image picker, with the
                // result returned under request code 1002.
                this.activity.morePanel.setVisibility(View.GONE);
                try {
                    Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    this.activity.startActivityForResult(intent, 1002);
                    return;
                } catch (Exception e) {
                    Toast.makeText(this.activity, "无法打开相册", Toast.LENGTH_SHORT).show();
                    return;
                }
        }
    }
}
