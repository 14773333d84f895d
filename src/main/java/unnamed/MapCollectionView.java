/*
 * Presents an ArrayMap as a Set in one of two modes chosen by kind: 0 views the map's entries, and
 * any other value views its keys. Each method switches on kind and works on the shared map
 * directly, so the view holds no copy and reflects later map changes. Entry mode supports lookups,
 * bulk put and clear, but it rejects single add, every removal and array copies. Key mode supports
 * removal and copying but no additions.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class MapCollectionView implements Set {
  /**
   * 0 selects the entry-set branches, and every other value falls to the default key-set branches.
   */
  public final int kind;
  public final ArrayMap map;

  public MapCollectionView(ArrayMap arrayMap, int kind) {
    this.kind = kind;
    this.map = arrayMap;
  }

  @Override // java.util.Collection
  public boolean add(Object o) {
    int kind = this.kind;
    switch (kind) {
      case 0: {
        Map.Entry e = (Map.Entry) o;
        throw new UnsupportedOperationException();
      }

      default:
        throw new UnsupportedOperationException();
    }
  }

  @Override // java.util.Collection
  public boolean addAll(Collection c) {
    int kind = this.kind;
    ArrayMap map = this.map;
    switch (kind) {
      case 0: {
        // put overwrites values for keys that already exist, so the result is true only when new
        // keys were added. Entries whose keys are all present return false even if their values
        // changed.
        int oldSize = map.size();

        for (Map.Entry entry : (Collection<Map.Entry>) c) {
          map.put(entry.getKey(), entry.getValue());
        }
        return oldSize != map.size();
      }

      default:
        throw new UnsupportedOperationException();
    }
  }

  @Override
  public void clear() {
    int kind = this.kind;
    ArrayMap map = this.map;
    switch (kind) {
      case 0: {
        map.clear();
        return;
      }

      default:
        map.clear();
        return;
    }
  }

  @Override
  public boolean contains(Object o) {
    int kind = this.kind;
    ArrayMap map = this.map;
    switch (kind) {
      case 0: {
        // An entry matches only when its key is present and the stored value equals its value,
        // with null matching null. Anything that is not an entry is never contained.
        if (o instanceof Map.Entry) {
          Map.Entry e = (Map.Entry) o;
          int index = map.indexOf(e.getKey());
          if (index >= 0) {
            Object foundVal = map.get(index, 1);
            Object entryVal = e.getValue();
            if (foundVal == entryVal || (foundVal != null && foundVal.equals(entryVal))) {
              return true;
            }
          }
        }
        return false;
      }

      default:
        // In key mode, membership is a key lookup, and a non-negative index means the key was
        // found.
        return map.indexOf(o) >= 0;
    }
  }

  @Override
  public boolean containsAll(Collection collection) {
    int kind = this.kind;
    ArrayMap map = this.map;
    switch (kind) {
      case 0: {
        for (Object object : collection) {

          // Each element must be an entry whose key and value both match. An empty collection
          // yields true.
          if (!contains(object)) {
            return false;
          }
        }

        return true;
      }

      default: {
        // Key mode checks each element against the Map returned by toMap rather than calling
        // indexOf.
        Map backing = map.toMap();
        for (Object object : collection) {
          if (!backing.containsKey(object)) {
            return false;
          }
        }
        return true;
      }
    }
  }

  @Override
  public boolean equals(Object object) {
    return ArrayMap.equalsCollection(this, object);
  }

  @Override
  public int hashCode() {
    int kind = this.kind;
    ArrayMap map = this.map;
    switch (kind) {
      case 0: {
        int result = 0;
        for (int i = map.size() - 1; i >= 0; i--) {
          Object key = map.get(i, 0);
          Object value = map.get(i, 1);
          // Sums key hash XOR value hash over all entries, counting null as 0, so the result is
          // independent of order. For example, a key hash of 5 and a value hash of 3 add 6.
          result += (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
        }
        return result;
      }

      default: {
        int result = 0;
        for (int i = map.size() - 1; i >= 0; i--) {
          Object key = map.get(i, 0);
          // Key mode sums the key hashes alone, counting null as 0.
          result += (key == null ? 0 : key.hashCode());
        }
        return result;
      }
    }

  }

  @Override
  public boolean isEmpty() {
    int kind = this.kind;
    ArrayMap map = this.map;
    switch (kind) {
      case 0: {
        return map.size() == 0;
      }

      default:
        return map.size() == 0;
    }
  }

  @Override
  public Iterator iterator() {
    int kind = this.kind;
    ArrayMap map = this.map;
    switch (kind) {
      case 0: {
        return new MapEntryIterator(map);
      }

      default:
        // Key mode passes 0, the same second argument that get uses above to read keys.
        return new MapKeyIterator(map, 0);
    }
  }

  @Override
  public boolean remove(Object o) {
    int kind = this.kind;
    ArrayMap map = this.map;
    switch (kind) {
      case 0: {
        throw new UnsupportedOperationException();
      }

      default: {
        // Removes by the key's index, and reports false when the key is absent.
        int index = map.indexOf(o);
        if (index >= 0) {
          map.removeAt(index);
          return true;
        }
        return false;
      }
    }
  }

  @Override
  public boolean removeAll(Collection collection) {
    int kind = this.kind;
    ArrayMap map = this.map;
    switch (kind) {
      case 0: {
        throw new UnsupportedOperationException();
      }

      default: {
        // Removals go through the Map returned by toMap, and the result reports whether that map's
        // size dropped.
        Map pickerlib = map.toMap();
        int oldSize = pickerlib.size();
        for (Object o2 : collection) {
          pickerlib.remove(o2);
        }
        return oldSize != pickerlib.size();
      }
    }

  }

  @Override
  public boolean retainAll(Collection collection) {
    int kind = this.kind;
    ArrayMap map = this.map;
    switch (kind) {
      case 0: {
        throw new UnsupportedOperationException();
      }

      default: {
        Map pickerlib = map.toMap();
        int oldSize = pickerlib.size();
        // Removing through the iterator lets keys be dropped while walking. Keys absent from the
        // collection are removed, so an empty collection removes every key.
        Iterator it = pickerlib.keySet().iterator();
        while (it.hasNext()) {
          if (!collection.contains(it.next())) {
            it.remove();
          }
        }
        return oldSize != pickerlib.size();
      }
    }
  }

  @Override
  public int size() {
    int kind = this.kind;
    ArrayMap map = this.map;
    switch (kind) {
      case 0: {
        return map.size();
      }

      default:
        return map.size();
    }
  }

  @Override // java.util.Collection
  public Object[] toArray() {
    int kind = this.kind;
    ArrayMap map = this.map;
    switch (kind) {
      case 0:
        throw new UnsupportedOperationException();

      default: {
        int N = map.size();
        Object[] result = new Object[N];
        // Copies the keys in index order, starting from 0.
        for (int i = 0; i < N; i++) {
          result[i] = map.get(i, 0);
        }
        return result;
      }

    }
  }

  @Override
  public Object[] toArray(Object[] objects) {
    int kind = this.kind;
    ArrayMap map = this.map;
    switch (kind) {
      case 0:
        throw new UnsupportedOperationException();

      default:
        // Key mode delegates to the map with 0, the same argument used to read keys elsewhere.
        return map.toArray(objects, 0);
    }
  }

}
