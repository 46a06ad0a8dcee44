/*
 * Abstract MatchListBase subtype that adds no members of its own.
 */
package text.util;

public abstract class AbstractMatchList extends MatchListBase {
}
