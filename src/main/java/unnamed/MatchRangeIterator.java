/*
 * Lazily yields the index ranges of the input that lie between successive matches found by the
 * sequence's matcher. The last range runs from the end of the last match to the end of the input.
 * hasNext and next share a three-state cache, so each range is computed once. calculateNext
 * advances a start index and a search index through the input.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class MatchRangeIterator implements Iterator, IteratorMarker {
    public IntRange nextItem;
    public final MatchSequence sequence;
    // -1: not yet computed, 0: no more items, 1: nextItem is ready
    public int nextState;
    public int currentStartIndex;
    /**
     * A value of -1 marks that the final range has already been produced.
     */
    public int nextSearchIndex;

    public MatchRangeIterator(MatchSequence matchSequence) {
        this.sequence = matchSequence;
        this.nextState = -1;
        int length = matchSequence.input.length();
        if (length < 0) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + length
                    + " is less than minimum 0.");
        }
        // The start index 0 is clamped into [0, length].
        if (length >= 0) {
            length = 0;
        }
        this.currentStartIndex = length;
        this.nextSearchIndex = length;
    }

    public final void calculateNext() {
        int i;
        MatchSequence matchSequence = this.sequence;
        CharSequence charSequence = matchSequence.input;
        int i2 = this.nextSearchIndex;
        if (i2 < 0) {
            this.nextState = 0;
            this.nextItem = null;
            return;
        }
        if (i2 <= charSequence.length()) {
            // Pair first is where the current range ends, and first plus second is where the next
            // one starts. For example, a pair (1, 1) found from index 0 yields rangeUntil(0, 1),
            // then start and search index 2.
            Pair pair = (Pair) matchSequence.matcher.findNext(charSequence, this.nextSearchIndex);
            if (pair == null) {
                // With no further match, the last range reaches the end of the input inclusively
                // and the search index becomes -1, so the next call ends iteration. For empty
                // input this gives the range 0 to -1.
                this.nextItem = new IntRange(this.currentStartIndex, charSequence.length() - 1, 1);
                this.nextSearchIndex = -1;
            } else {
                int intValue = ((Number) pair.first).intValue();
                int intValue2 = ((Number) pair.second).intValue();
                this.nextItem = LocationSettingsHelper.rangeUntil(this.currentStartIndex, intValue);
                int i3 = intValue + intValue2;
                this.currentStartIndex = i3;
                // An empty match would be found again at the same spot, so the search moves one
                // past it.
                if (intValue2 == 0) {
                    i = 1;
                } else {
                    i = 0;
                }
                this.nextSearchIndex = i3 + i;
            }
        } else {
            // A search index past the end also closes with the final range.
            this.nextItem = new IntRange(this.currentStartIndex, charSequence.length() - 1, 1);
            this.nextSearchIndex = -1;
        }
        this.nextState = 1;
    }

    @Override
    public final boolean hasNext() {
        if (this.nextState == -1) {
            calculateNext();
        }
        if (this.nextState == 1) {
            return true;
        }
        return false;
    }

    @Override
    public final Object next() {
        if (this.nextState == -1) {
            calculateNext();
        }
        if (this.nextState == 0) {
            throw new NoSuchElementException();
        }
        // Taking the item resets the state to -1, so the following call computes a fresh range.
        IntRange intRange = this.nextItem;
        this.nextItem = null;
        this.nextState = -1;
        return intRange;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
