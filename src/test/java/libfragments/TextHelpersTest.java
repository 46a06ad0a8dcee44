/*
 * Tests how LineIterator splits text on \n, \r and \r\n, including the trailing empty line and the
 * behavior at end of input. It also tests RegexGroupList's view of a matched Matcher as a list of
 * its groups.
 */
package libfragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import holder.LastRequestHolder;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import text.util.LineIterator;
import text.util.RegexGroupList;

/** LineIterator and RegexGroupList. */
public class TextHelpersTest {

    private static List<String> lines(String text) {
        List<String> out = new ArrayList<>();
        new LineIterator(text).forEachRemaining(out::add);
        return out;
    }

    @Test
    public void lineIteratorSplitsOnEachBreakKind() {
        // \r\n counts as one break, so the text gives four lines, not five.
        assertEquals(List.of("a", "b", "c", "d"), lines("a\nb\rc\r\nd"));
        // A break at the very end yields a final empty line, and empty text yields one empty line.
        assertEquals(List.of("a", ""), lines("a\r\n"));
        assertEquals(List.of(""), lines(""));
        LineIterator done = new LineIterator("x");
        done.next();
        assertFalse(done.hasNext());
        try {
            done.next();
            fail();
        } catch (NoSuchElementException expected) {
        }
    }

    @Test
    public void regexGroupListReadsTheMatcher() {
        Matcher matcher = Pattern.compile("(\\d+)-(x)?").matcher("12-");
        assertTrue(matcher.matches());
        // The group (x)? took no part in the match and is expected to show as an empty string. The
        // list is therefore the whole match, then 12, then an empty string.
        RegexGroupList groups = new RegexGroupList(new LastRequestHolder(matcher));
        assertEquals(List.of("12-", "12", ""), groups);
        assertTrue(groups.contains("12"));
        // Integer 12 is not equal to the string 12, so contains is false and indexOf returns -1.
        assertFalse(groups.contains(12));
        assertEquals(-1, groups.indexOf(12));
        // The only empty string sits at index 2, so lastIndexOf returns 2.
        assertEquals(2, groups.lastIndexOf(""));
    }
}
