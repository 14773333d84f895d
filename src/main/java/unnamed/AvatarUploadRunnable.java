/*
 * Calls execute(), which blocks, so this runnable must run off the UI thread. It turns the bitmap
 * into JPEG at quality 80, encodes it as Base64, uploads it, and packs the code, the message and
 * any data into one RequestResultTask posted to the UI thread. Any exception along the way posts a
 * result with code -1 instead.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import com.tormedor.xinfenuser.activity.SettingsActivity;
import com.tormedor.xinfenuser.net.BaseResponse;
import com.tormedor.xinfenuser.net.RetrofitClient;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;

/**
 * Worker for SettingsActivity (kind 0): uploads the picture shown in the avatar view as Base64
 * (api/upload/image) and hands the reply to RequestResultTask, which stores the returned URL.
 */
public final class AvatarUploadRunnable implements Runnable {
    public final SettingsActivity activity;
    public final int kind;

    public AvatarUploadRunnable(SettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        SettingsActivity act = this.activity;
        try {
            Drawable drawable = act.avatarView.getDrawable();
            // A null drawable or one that is not a BitmapDrawable throws here, and the catch below
            // reports that as an upload failure.
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            // NO_WRAP keeps the Base64 text on one line, with no newline characters.
            String image = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
            BaseResponse<String> body = RetrofitClient.getApi().uploadImage(image).execute().body();
            // -1 stands for no parsed body; Retrofit's body() is null for a non-2xx reply.
            int code = body == null ? -1 : body.getCode();
            String msg = body == null || body.getMsg() == null ? "头像上传失败" : body.getMsg();
            JSONObject json = new JSONObject();
            // The data key is left out when the reply has no data, so the receiver then gets an
            // empty JSON object.
            if (body != null && body.getData() != null) {
                json.put("data", body.getData());
            }
            act.runOnUiThread(new RequestResultTask(act, code, json, msg));
        } catch (Exception e) {
            act.runOnUiThread(new RequestResultTask(act, -1, new JSONObject(), "头像上传失败"));
        }
    }
}
