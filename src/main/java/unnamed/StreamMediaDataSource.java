/*
 * Answers MediaDataSource reads from a stream holder that can seek. It keeps the position after
 * the last read, so a sequential read skips the seek. Any failed read resets that position to -1.
 * The next read at a new offset then seeks directly, without the range check.
 */
package unnamed;

import android.media.MediaDataSource;

import java.io.IOException;
import java.io.InputStream;

public final class StreamMediaDataSource extends MediaDataSource {
    public final InputStreamHolder stream;
    public long lastPosition;

    public StreamMediaDataSource(InputStreamHolder inputStreamHolder) {
        this.stream = inputStreamHolder;
    }

    @Override
    public final void close() {
        // 不关闭底层流
    }

    @Override
    public final long getSize() {
        return -1; // 大小未知
    }

    @Override
    public final int readAt(long j, byte[] bArr, int i, int i2) {
        InputStreamHolder inputStreamHolder = this.stream;
        InputStream bufferedInputStream = inputStreamHolder.inputStream;
        // A zero-length request returns 0 without touching the stream or the position.
        if (i2 == 0) {
            return 0;
        }
        try {
            if (j < 0) {
                return -1;
            }
            if (this.lastPosition != j) {
                // 超出当前可读范围时视为读到末尾
                if (this.lastPosition >= 0 && j >= this.lastPosition + ((long) bufferedInputStream.available())) {
                    return -1;
                }
                inputStreamHolder.seek(j);
                this.lastPosition = j;
            }
            // The length is capped at available() when that is above zero, so a read can return
            // fewer bytes than requested.
            int available = bufferedInputStream.available();
            int read = inputStreamHolder.read(bArr, i, available > 0 && i2 > available ? available : i2);
            // A negative read result falls through, resets the position and reports the end of the
            // stream, the same as an IOException.
            if (read >= 0) {
                this.lastPosition += read;
                return read;
            }
        } catch (IOException unused) {
        }
        this.lastPosition = -1;
        return -1;
    }
}
