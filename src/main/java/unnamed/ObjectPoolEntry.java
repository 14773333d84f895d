/*
 * Pooled record of flags plus two ItemHolderInfo snapshots. obtain takes an instance from a shared
 * pool holding at most 20, or allocates a new one when the pool is empty.
 */
package unnamed;

import androidx.core.util.Pools;
import androidx.recyclerview.widget.RecyclerView;

public final class ObjectPoolEntry {
    public static final Pools.SimplePool sPool = new Pools.SimplePool(20);
    public int flags;
    public RecyclerView.ItemAnimator.ItemHolderInfo first;
    public RecyclerView.ItemAnimator.ItemHolderInfo last;

    public static ObjectPoolEntry obtain() {
        ObjectPoolEntry objectPoolEntry = (ObjectPoolEntry) sPool.acquire();
        // Reused entries keep whatever fields they held, because obtain does not reset them.
        return objectPoolEntry == null ? new ObjectPoolEntry() : objectPoolEntry;
    }
}
