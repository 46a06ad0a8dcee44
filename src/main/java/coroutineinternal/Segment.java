/*
 * A unit of scheduled work.
 */
package coroutineinternal;

public abstract class Segment {
}
