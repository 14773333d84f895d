/*
 * Iterates over the lines of a string, splitting on \n, \r or \r\n and returning each line without
 * its break. hasNext scans ahead and caches the line end and break length, and next consumes that
 * cached line and resets the state. Repeated hasNext calls therefore return the same answer until
 * next is called. Text ending with a break, and an empty string, yield a final empty line.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class LineIterator implements Iterator, LineSource {

    public final String text;
    /**
     * 0 means not yet scanned, 1 means a line is ready and 2 means finished.
     */
    public int state;
    public int offset;
    public int lineEnd;
    /**
     * Set to -1 once the last line has been found, which makes the following scan report the end.
     */
    public int lineBreakLength;

    public LineIterator(String text) {
        this.text = text;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        int state = this.state;
        if (state == 0) {
            int previousBreak = this.lineBreakLength;
            // The default of 2 stands for \r\n, and a single-character break overwrites it with 1.
            int breakLength = 2;
            if (previousBreak >= 0) {
                int end = this.text.length();
                int index = this.offset;
                int length = this.text.length();
                while (true) {
                    if (index >= length) {
                        // -1 marks that no break follows, and end keeps text.length(), so the rest
                        // of the text becomes the last line.
                        breakLength = -1;
                        break;
                    }
                    char ch = this.text.charAt(index);
                    if (ch != '\n' && ch != '\r') {
                        index++;
                        continue;
                    }
                    // 单独的 \n 或 \r 占 1 个字符，\r\n 占 2 个
                    int next = index + 1;
                    if (ch != '\r' || next >= this.text.length() || this.text.charAt(next) != '\n') {
                        breakLength = 1;
                    }
                    end = index;
                    break;
                }
                this.state = 1;
                this.lineBreakLength = breakLength;
                this.lineEnd = end;
                return true;
            }
            this.state = 2;
            return false;
        }
        return state == 1;
    }

    @Override // java.util.Iterator
    public final Object next() {
        if (hasNext()) {
            this.state = 0;
            int end = this.lineEnd;
            int start = this.offset;
            // Moves offset past the line and its break. For "a\r\nb", the first line ends at 1
            // with break 2, so offset becomes 3, and the second line is "b". After the last line,
            // -1 is added, but hasNext then stops without reading offset.
            this.offset = this.lineBreakLength + end;
            return this.text.subSequence(start, end).toString();
        }
        throw new NoSuchElementException();
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
