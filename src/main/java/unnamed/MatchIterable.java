/*
 * Adapts a MatchSequence to Iterable so for-each loops can walk it; each iterator() call returns a
 * new MatchRangeIterator over the same sequence.
 */
package unnamed;

import java.util.Iterator;

public final class MatchIterable implements Iterable, IteratorMarker {
    // 由 MatchSequence 提供迭代的数据
    public final MatchSequence sequence;

    public MatchIterable(MatchSequence sequence) {
        this.sequence = sequence;
    }

    // 生成元素迭代器
    @Override
    public final java.util.Iterator iterator() {
        return new MatchRangeIterator(this.sequence);
    }
}
