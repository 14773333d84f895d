/*
 * Moves bytes between files, streams and buffers: loadMapped maps a whole file read-only and loads
 * it into memory, readDirect drains a stream into a direct buffer positioned at zero, and
 * writeToFile writes a buffer from position zero and forces it to disk. readDirect reuses one 16
 * KB array across calls through scratch. Both file methods close their channel and file in a
 * finally block and swallow errors from closing.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.concurrent.atomic.AtomicReference;

/** Buffer IO 工具：负责文件映射、流读取到 DirectBuffer 以及写入文件。 */
public abstract class BufferIo {
    /** 流读取时复用的 16KB 暂存缓冲区，避免每次读取都重新申请。 */
    public static final AtomicReference<byte[]> scratch = new AtomicReference<byte[]>();

    /** 将文件映射为只读 Buffer 并加载到内存。 */
    public static MappedByteBuffer loadMapped(File file) throws IOException {
        RandomAccessFile raf = null;
        FileChannel channel = null;
        try {
            long size = file.length();
            // A mapping size must fit in an int, so files over Integer.MAX_VALUE bytes are
            // refused; empty files are refused as well.
            if (size > Integer.MAX_VALUE) {
                throw new IOException("File too large to map into memory");
            }
            if (size == 0) {
                throw new IOException("File unsuitable for memory mapping");
            }
            raf = new RandomAccessFile(file, "r");
            channel = raf.getChannel();
            return channel.map(FileChannel.MapMode.READ_ONLY, 0, size).load();
        } finally {
            // A mapping stays valid after its channel is closed, so closing here does not affect
            // the returned buffer.
            if (channel != null) try {
                channel.close();
            } catch (IOException ignored) {
            }
            if (raf != null) try {
                raf.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** 将流中的全部字节读入 DirectBuffer，并定位到起点。 */
    public static ByteBuffer readDirect(InputStream in) throws IOException {
        ByteArrayOutputStream temp = new ByteArrayOutputStream(16 * 1024);
        // Taking the array with getAndSet(null) keeps two concurrent callers from reading into the
        // same array; a caller that finds it taken allocates its own.
        byte[] data = scratch.getAndSet(null);
        if (data == null) {
            data = new byte[16 * 1024];
        }
        int chunk;
        while ((chunk = in.read(data)) >= 0) {
            temp.write(data, 0, chunk);
        }
        scratch.set(data);
        byte[] origin = temp.toByteArray();
        ByteBuffer buffer = ByteBuffer.allocateDirect(origin.length).put(origin);
        return rewind(buffer);
    }

    /** 将 Buffer 重新定位到起点。 */
    public static ByteBuffer rewind(ByteBuffer direct) {
        Buffer buffer = direct;
        // Only the position is reset and the limit stays, so after readDirect the buffer covers
        // exactly the bytes that were read.
        buffer.position(0);
        return direct;
    }

    /** 将 Buffer 写入文件，并强制刷盘。 */
    public static void writeToFile(ByteBuffer direct, File file) throws IOException {
        rewind(direct);
        RandomAccessFile raf = null;
        FileChannel channel = null;
        try {
            raf = new RandomAccessFile(file, "rw");
            channel = raf.getChannel();
            channel.write(direct);
            channel.force(false);
        } finally {
            if (channel != null) try {
                channel.close();
            } catch (IOException ignored) {
            }
            if (raf != null) try {
                raf.close();
            } catch (IOException ignored) {
            }
        }
    }

}
