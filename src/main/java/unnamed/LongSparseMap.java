/*
 * Maps long keys to objects through two parallel arrays, with keys kept sorted over the first size
 * slots and found by binary search. Slots that hold the DELETED sentinel count as absent: get
 * returns null for them, put reuses them in place, and compact squeezes them out. While garbage is
 * set, size, valueAt, toString and a full put run compact first, so indices are taken after gaps
 * close.
 */
package unnamed;

public final class LongSparseMap implements Cloneable {
	public static final Object DELETED = new Object();
	public boolean garbage = false;

	public long[] keys;
	public Object[] values;
	public int size;

	public LongSparseMap() {
		int initialSize;
		int i = 4;
		while (true) {
			if (i < 32) {
				// Picks the smallest (1 << i) - 12 that is at least 80; i = 7 gives 116, so both
				// arrays start with 116 / 8 = 14 slots.
				initialSize = (1 << i) - 12;
				if (80 <= initialSize) {
					break;
				}
				i++;
			} else {
				initialSize = 80;
				break;
			}
		}
		int arrayLength = initialSize / 8;

		keys = new long[arrayLength];
		values = new Object[arrayLength];
	}


	public final void clear() {
		int count = size;
		Object[] values = this.values;
		for (int i = 0; i < count; ++i) {
			values[i] = null;
		}
		size = 0;
		garbage = false;
	}

	public final void compact() {
		int size = this.size;
		long[] keys = this.keys;
		Object[] values = this.values;
		int i = 0;
		// Moves each live entry left over the gaps while keeping key order, and nulls the value
		// slots it vacates; values [a, DELETED, b] become [a, b] with size 2.
		for (int j = 0; j < size; j++) {
			Object value = values[j];
			if (value != DELETED) {
				if (j != i) {
					keys[i] = keys[j];
					values[i] = value;
					values[j] = null;
				}
				i++;
			}
		}
		garbage = false;
		this.size = i;
	}

	public final Object get(long key) {
		Object obj = null;
		// The search covers only the first size keys, and a miss gives a negative result, so the
		// method returns null.
		int i = java.util.Arrays.binarySearch(keys, 0, size, key);
		if (i >= 0) {
			Object value = values[i];
			if (value != DELETED) {
				obj = value;
			}
		}
		return obj;
	}

	public final Object clone() {
		Object clone = null;
		try {
			LongSparseMap copy = (LongSparseMap) super.clone();
			// The arrays are copied so that puts on the copy do not change this map's arrays, but
			// the stored values are shared.
			copy.keys = (long[]) keys.clone();
			copy.values = (Object[]) values.clone();
			clone = copy;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
		return clone;
	}

	/**
	 * The value comes before the key in the argument list.
	 */
	public final void put(Object value, long key) {
		int g = java.util.Arrays.binarySearch(keys, 0, size, key);
		if (g >= 0) {
			values[g] = value;
		} else {
			int i = ~g;
			// ~g is the insertion point. If it lies inside size and that slot holds DELETED, the
			// slot is reused without shifting or growing.
			if (i >= size || values[i] != DELETED) {
				if (garbage && size >= keys.length) {
					compact();
					// Compaction moves entries, so the insertion point is searched again
					// afterwards.
					i = java.util.Arrays.binarySearch(keys, 0, size, key);
					i = ~i;
				}
				if (size >= keys.length) {
					// From size 14: (14 + 1) * 8 = 120, the smallest (1 << i) - 12 of at least 120
					// is 244, and 244 / 8 gives 30 slots.
					int newSize = (size + 1) * 8;
					for (int i2 = 4; i2 < 32; i2++) {
						if (newSize <= (1 << i2) - 12) {
							newSize = (1 << i2) - 12;
							break;
						}
					}
					newSize = newSize / 8;

					long[] newKeys = new long[newSize];
					Object[] newValues = new Object[newSize];
					System.arraycopy(this.keys, 0, newKeys, 0, this.keys.length);
					System.arraycopy(this.values, 0, newValues, 0, this.values.length);
					this.keys = newKeys;
					this.values = newValues;
				}
				if (size - i != 0) {
					// Shifts the tail right by one to open slot i while keeping the keys sorted.
					System.arraycopy(keys, i, keys, i + 1, size - i);
					System.arraycopy(values, i, values, i + 1, size - i);
				}
				keys[i] = key;
				values[i] = value;
				size++;
			} else {
				keys[i] = key;
				values[i] = value;
			}
		}
	}

	public final int size() {
		if (garbage) {
			compact();
		}
		return size;
	}

	public final Object valueAt(int index) {
		if (this.garbage) {
			this.compact();
		}

		return this.values[index];
	}

	public final String toString() {
		// size() compacts first, so the loop below walks only live entries.
		if (this.size() <= 0) {
			return "{}";
		} else {
			StringBuilder builder = new StringBuilder(this.size * 28);
			builder.append('{');
			int i = 0;

			for (int count = this.size; i < count; ++i) {
				if (i > 0) {
					builder.append(", ");
				}

				if (this.garbage) {
					this.compact();
				}

				long key = this.keys[i];
				builder.append(key);
				builder.append('=');
				Object value = this.valueAt(i);
				// A map stored inside itself prints as "(this Map)" rather than recursing into its
				// own toString.
				if (value != this) {
					builder.append(value);
				} else {
					builder.append("(this Map)");
				}
			}

			builder.append('}');
			return builder.toString();
		}
	}
}
