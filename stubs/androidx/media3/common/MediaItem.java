/*
 * Stand-in for media3's MediaItem; the project uses it only as a type.
 */
package androidx.media3.common;

public class MediaItem {
}
