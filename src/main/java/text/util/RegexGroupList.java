/*
 * Exposes the capture groups of the Matcher stored in matcherHolder.value as a read-only list of
 * strings, reading the matcher on every call so it reflects that matcher's current match.
 */
package text.util;

import collections.BaseList;
import holder.LastRequestHolder;

import java.util.regex.Matcher;

public final class RegexGroupList extends BaseList<String> {

    public final LastRequestHolder matcherHolder;

    public RegexGroupList(LastRequestHolder matcherHolder) {
        super(0);
        this.matcherHolder = matcherHolder;
    }

    @Override
    public boolean contains(Object element) {
        return !(element instanceof String) ? false : super.contains(element);
    }

    @Override
    public String get(int index) {
        var matched = ((Matcher) matcherHolder.value).group(index);
        // Groups that took no part in the match read as an empty string instead of null.
        return matched == null ? "" : matched;
    }

    @Override
    public int getSize() {
        // Group 0, the whole match, is counted, so a pattern with two groups has size 3.
        return ((Matcher) matcherHolder.value).groupCount() + 1;
    }

    @Override
    public int indexOf(Object element) {
        return !(element instanceof String) ? -1 : super.indexOf(element);
    }

    @Override
    public int lastIndexOf(Object element) {
        return !(element instanceof String) ? -1 : super.lastIndexOf(element);
    }
}
