/*
 * Stand-in for media3's ListenerSet; the project uses it only as a type.
 */
package androidx.media3.common.util;

public class ListenerSet {
}
