/*
 * Mutable record tying an id and lifecycle owner to current and maximum states, enter and exit
 * animation resources and two counters.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleRecord {
    public int id;
    public LifecycleOwner owner;
    public Lifecycle.State currentState;
    public Lifecycle.State maxState;
    public int enterAnimRes;
    public int exitAnimRes;
    public int enterCount;
    public int exitCount;

    /**
     * Both states start at RESUMED; the no-argument constructor leaves them null.
     */
    public LifecycleRecord(int id, LifecycleOwner owner) {
        this.id = id;
        this.owner = owner;
        this.currentState = Lifecycle.State.RESUMED;
        this.maxState = Lifecycle.State.RESUMED;
    }

    public LifecycleRecord() {
    }
}
