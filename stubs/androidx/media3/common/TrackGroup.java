/*
 * Stand-in for media3's track group; the project only passes it on.
 */
package androidx.media3.common;

public final class TrackGroup {
}
