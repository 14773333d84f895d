package unnamed;

public final class ObjectPoolEntry {
    /**
     * Shared pool; obtain reuses a pooled entry when one is available.
     */
    public static final ObjectPool sPool = new ObjectPool(20);
    public int flags;
    public ObjectPoolNode first;
    public ObjectPoolNode last;

    public static ObjectPoolEntry obtain() {
        ObjectPoolEntry objectPoolEntry = (ObjectPoolEntry) sPool.acquire();
        // A new entry is allocated only when the pool has none to hand out.
        return objectPoolEntry == null ? new ObjectPoolEntry() : objectPoolEntry;
    }
}
