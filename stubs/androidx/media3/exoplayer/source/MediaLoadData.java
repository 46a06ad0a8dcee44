/*
 * Stand-in for media3's data of a media load; the project only passes it on.
 */
package androidx.media3.exoplayer.source;

public final class MediaLoadData {
}
