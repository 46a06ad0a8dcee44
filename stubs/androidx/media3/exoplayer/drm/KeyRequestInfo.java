/*
 * Stand-in for media3's KeyRequestInfo; the project uses it only as a type.
 */
package androidx.media3.exoplayer.drm;

public class KeyRequestInfo {
}
