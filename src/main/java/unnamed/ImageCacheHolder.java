/*
 * Keeps fixed cache options plus two volatile fields, so a write from one thread is seen by
 * readers on others.
 */
package unnamed;

public final class ImageCacheHolder {
    public final CacheOptions options;
    public volatile ChatNotifier diskCache;
    public volatile CancelOrderCallback memoryCache;

    public ImageCacheHolder(CacheOptions options) {
        this.options = options;
    }
}
