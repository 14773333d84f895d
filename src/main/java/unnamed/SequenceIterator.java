/*
 * Iterates read-only over one of three sources, chosen by the constructor and recorded in kind.
 * The sources are an ItemList by index, an array by index, or the iterator of a Sequence's source
 * with its first dropCount elements skipped. For the first two, position is the next index. For
 * the third, it counts elements still to skip, consumed lazily on the first hasNext or next call.
 * remove always throws.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class SequenceIterator implements Iterator, SafeIterator {
    public final int kind;
    public final Object source;
    public int position;

    public SequenceIterator(ItemList list) {
        kind = 0;
        source = list;
    }

    public SequenceIterator(Object[] items) {
        kind = 1;
        // Calling getClass makes a null array fail here with a NullPointerException rather than on
        // first use.
        items.getClass();
        source = items;
    }

    public SequenceIterator(Sequence sequence) {
        kind = 2;
        source = sequence.source.iterator();
        // Dropping is deferred: with dropCount 2 over a, b, c, the first hasNext discards a and b
        // and leaves position at 0, and next then returns c.
        position = sequence.dropCount;
    }

    @Override
    public final boolean hasNext() {
        Object source = this.source;
        switch (kind) {
            case 0:
                // Size is read on every call, so the list's current length decides when iteration
                // ends.
                return position < ((ItemList) source).size();
            case 1:
                return position < ((Object[]) source).length;
            default:
                Iterator iterator = (Iterator) source;
                // skip the elements that are still to be dropped
                while (true) {
                    int remaining = position;
                    if (remaining <= 0 || !iterator.hasNext()) {
                        break;
                    }
                    iterator.next();
                    position--;
                }
                return iterator.hasNext();
        }
    }

    @Override
    public final Object next() {
        Object source = this.source;
        switch (kind) {
            case 0:
                if (hasNext()) {
                    ItemList itemList = (ItemList) source;
                    int index = position;
                    position = index + 1;
                    return itemList.get(index);
                }
                throw new NoSuchElementException();
            case 1:
                // There is no bounds check before indexing. Past the end the array throws, and the
                // catch undoes the increment so position stays at length before
                // NoSuchElementException is reported.
                try {
                    Object[] items = (Object[]) source;
                    int index = position;
                    position = index + 1;
                    return items[index];
                } catch (ArrayIndexOutOfBoundsException e) {
                    position--;
                    throw new NoSuchElementException(e.getMessage());
                }
            default:
                Iterator iterator = (Iterator) source;
                // skip the elements that are still to be dropped
                while (true) {
                    int remaining = position;
                    if (remaining <= 0 || !iterator.hasNext()) {
                        break;
                    }
                    iterator.next();
                    position--;
                }
                // Once the drops are done, the underlying iterator supplies the element.
                return iterator.next();
        }
    }

    @Override
    public final void remove() {
        switch (kind) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 1:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
