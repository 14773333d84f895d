/*
 * Base for lists that can only be read: add and addAll at an index, remove and set all throw
 * UnsupportedOperationException. Equality, hashing and searching are built on iterator() and
 * listIterator(), which return iterator objects over this list. Elements are compared through
 * Curve.areEqual, and subList returns a ReadOnlySubList built from this list and the two bounds.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public abstract class ReadOnlyListBase extends AbstractCollectionBase implements List {
    private static final int maxArraySize = 2147483639;
    public static final ListCompanion Companion = new ListCompanion();

    @Override // java.util.List
    public void add(int i, Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.List
    public boolean addAll(int i, Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.List
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof List)) {
            return false;
        }
        Collection other = (Collection) obj;
        // Checking sizes first lets the loop take one element from the other iterator per element
        // of this list; any List with equal elements in the same order is equal, whatever its
        // class.
        if (size() == other.size()) {
            Iterator anotherIterator = other.iterator();
            Iterator iterator = iterator();
            while (iterator.hasNext()) {
                Object element = iterator.next();
                if (!Curve.areEqual(element, anotherIterator.next())) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override // java.util.List
    public int hashCode() {
        Iterator iterator = iterator();
        int result = 1;
        while (iterator.hasNext()) {
            Object element = iterator.next();
            // Uses the same 31-based formula as java.util.List, so equal lists hash alike; for
            // example, elements a then null give (31 + a.hashCode()) * 31.
            int shifted = result * 31;
            result = shifted + (element != null ? element.hashCode() : 0);
        }
        return result;
    }

    @Override // java.util.List
    public int indexOf(Object obj) {
        Iterator iterator = iterator();
        int index = 0;
        // Returns the first matching position, or -1 when nothing matches, including on an empty
        // list.
        while (iterator.hasNext()) {
            Object element = iterator.next();
            if (Curve.areEqual(element, obj)) {
                return index;
            }
            index++;
        }
        return -1;
    }

    @Override // java.lang.Iterable, java.util.Collection
    public Iterator<Object> iterator() {
        return new ReadOnlyIterator(this);
    }

    @Override // java.util.List
    public int lastIndexOf(Object obj) {
        // Walks back from the end; after previous() returns a match, nextIndex() is that element's
        // index, for example 2 when searching for x in x, y, x.
        ListIterator iterator = listIterator(size());
        while (iterator.hasPrevious()) {
            if (Curve.areEqual(iterator.previous(), obj)) {
                return iterator.nextIndex();
            }
        }
        return -1;
    }

    @Override // java.util.List
    public ListIterator<Object> listIterator() {
        return new ReadOnlyListIterator(this, 0);
    }

    @Override // java.util.List
    public Object remove(int i) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.List
    public Object set(int i, Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.List
    public List<Object> subList(int i, int i2) {
        return new ReadOnlySubList(this, i, i2);
    }

    @Override // java.util.List
    public ListIterator<Object> listIterator(int i) {
        return new ReadOnlyListIterator(this, i);
    }
}
