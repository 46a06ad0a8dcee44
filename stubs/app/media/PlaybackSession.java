/*
 * Stand-in for an obfuscated camera and media session class; the project uses it only as a
 * type.
 */
package app.media;

public class PlaybackSession {
}
