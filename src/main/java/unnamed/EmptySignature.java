/*
 * Shared singleton cache key whose digest update writes nothing, so it leaves a MessageDigest
 * unchanged.
 */
package unnamed;

import java.security.MessageDigest;

/**
 * 空签名实现，不向磁盘缓存键写入任何数据。
 */
public final class EmptySignature implements CacheKey {
    public static final EmptySignature INSTANCE = new EmptySignature();

    @Override
    public final String toString() {
        return "EmptySignature";
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
