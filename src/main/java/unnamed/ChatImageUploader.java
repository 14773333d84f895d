package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked or captured image Uri into a file the upload can send.
 */
public final class ChatImageUploader {

    /** Copies the Uri's content into the cache directory; null when it cannot be opened. */
    public static File resolveFile(Context context, Uri uri) throws Exception {
        if (uri == null) return null;
        File file = new File(context.getCacheDir(), "chat_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) return null;
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            }
        }
        return file;
    }
}
