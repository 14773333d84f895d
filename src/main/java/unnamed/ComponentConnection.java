/*
 * Mutable per-component record. It starts unbound, with an empty queue, state 0 and no service,
 * and callers update these fields directly.
 */
package unnamed;

import android.content.ComponentName;
import android.support.v4.app.INotificationSideChannel;

import java.util.ArrayDeque;

public final class ComponentConnection {
    public final ComponentName componentName;
    public boolean bound;
    public final ArrayDeque queue;
    public int state;
    public INotificationSideChannel service;

    public ComponentConnection(ComponentName componentName) {
        this.bound = false;
        this.queue = new ArrayDeque();
        this.state = 0;
        this.componentName = componentName;
    }
}
