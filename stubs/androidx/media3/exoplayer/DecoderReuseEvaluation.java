/*
 * Stand-in for media3's DecoderReuseEvaluation; the project uses it only as a type.
 */
package androidx.media3.exoplayer;

public class DecoderReuseEvaluation {
}
