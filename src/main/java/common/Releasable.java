/*
 * Something that holds resources until it is closed.
 */
package common;

public interface Releasable {
}
