/*
 * Stand-in for an obfuscated media3 playback class; the project uses it only as a type.
 */
package app.playback;

public class CodecSession {
}
