/*
 * Splits a string into lines lazily, treating \n, \r and \r\n each as one break. hasNext scans
 * ahead from position, caches the line end and break length, and sets state to 1. next returns
 * that line, moves position past the break and resets state to 0 so the following hasNext scans
 * again. For "a\r\nb" it yields "a" then "b"; a trailing break yields a final empty line, and
 * empty text yields one empty string.
 */
package text.util;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class LineIterator implements Iterator<String>, KMappedMarker {

    // current state
    // 0: line unknown
    // 1: line found
    // 2: end of text
    public int state;
    // source text index to start scanning lines
    public int position = 0;
    // current line ending index (exclusive)
    public int lineEnd;
    // length of the line break after the current line, -1 when the text ended without one
    public int delimiterLength;

    public final String text;

    public LineIterator(String text) {
        super();
        this.text = text;
    }

    @Override
    public boolean hasNext() {
        // Repeated hasNext calls reuse the cached answer instead of rescanning.
        if (state != 0) {
            return state == 1;
        }
        // A negative break length means the previous line ran to the end of the text, so iteration
        // ends here.
        if (delimiterLength < 0) {
            state = 2;
            return false;
        }
        // scan fast for a line feed char '\n' or carriage return '\r'
        var lineEnd = text.length();
        var newPos = position;
        while (newPos < text.length()) {
            var ch = text.charAt(newPos);
            if (ch == '\n' || ch == '\r') {
                lineEnd = newPos;
                this.delimiterLength = 1;
                if (ch == '\r' && newPos + 1 < text.length() && text.charAt(newPos + 1) == '\n') {
                    this.delimiterLength = 2;
                }
                break;
            }
            newPos++;
        }
        if (newPos >= text.length()) {
            // encountered end of text without any line break
            this.delimiterLength = -1;
        }
        state = 1;
        this.lineEnd = lineEnd;
        return true;
    }

    @Override
    public String next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        state = 0;
        var start = this.position;
        var endExclusive = this.lineEnd;
        // Example: line "a" in "a\r\nb" has lineEnd 1 and a break of 2, so the next scan starts at
        // 3.
        this.position = delimiterLength + endExclusive;
        return text.subSequence(start, endExclusive).toString();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
