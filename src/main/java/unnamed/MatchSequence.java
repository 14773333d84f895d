/*
 * Pairs an input CharSequence with a RangeMatcher as an element sequence, and hands iteration to a
 * new MatchRangeIterator built from this object on each call.
 */
package unnamed;

import java.util.Iterator;

public final class MatchSequence implements ElementSequence {
    public final CharSequence input;
    public final RangeMatcher matcher;

    public MatchSequence(CharSequence input, RangeMatcher ranges) {
        this.input = input;
        this.matcher = ranges;
    }

    @Override
    public final Iterator iterator() {
        // 生成迭代器
        return new MatchRangeIterator(this);
    }
}
