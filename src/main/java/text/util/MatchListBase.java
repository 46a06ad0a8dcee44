/*
 * Base of the lists of regex matches.
 */
package text.util;

public abstract class MatchListBase {
}
