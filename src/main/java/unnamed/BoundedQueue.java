/*
 * Holds pending Request2 objects in a container chosen by the constructor's kind argument.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.LinkedHashMap;

public abstract class BoundedQueue {

    /** A LinkedHashMap for kind 1, otherwise an ArrayDeque holding at most 20 entries. */
    public final Object items;

    public BoundedQueue(int kind) {
        switch (kind) {
            case 1:
                items = new LinkedHashMap();
                return;
            default:
                // The 20 is only the initial capacity; enqueue enforces the limit.
                items = new ArrayDeque(20);
                return;
        }
    }

    /**
     * Valid only when kind is not 1, because the cast fails on the LinkedHashMap. Requests beyond
     * 20 are dropped silently.
     */
    public void enqueue(Request2 request) {
        ArrayDeque arrayDeque = (ArrayDeque) items;
        if (arrayDeque.size() < 20) {
            arrayDeque.offer(request);
        }
    }
}
