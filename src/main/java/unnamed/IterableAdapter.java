/*
 * Presents either a List or an existing Iterator as an Iterable, chosen by kind.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class IterableAdapter implements Iterable {
    public final int kind;
    public final Object source;

    public IterableAdapter(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    /**
     * Kind 0 gives a fresh list iterator on each call. Other kinds return the same stored Iterator
     * every time, so it can be traversed only once.
     */
    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                return ((List) source).iterator();
            default:
                return (Iterator) source;
        }
    }
}
