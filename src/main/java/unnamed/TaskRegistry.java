/*
 * Base holder for an entry map and a listener set that keeps insertion order; clear() here does
 * nothing.
 */
package unnamed;

import java.util.HashMap;
import java.util.LinkedHashSet;

public abstract class TaskRegistry {
    public final HashMap entries;
    public final LinkedHashSet listeners;

    public TaskRegistry() {
        this.entries = new HashMap<>();
        this.listeners = new LinkedHashSet<>();
    }

    public void clear() {
    }
}
