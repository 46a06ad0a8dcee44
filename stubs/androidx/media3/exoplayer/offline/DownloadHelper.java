/*
 * Stand-in for media3's DownloadHelper. Only the obfuscated member the project calls is here,
 * with a plain body.
 */
package androidx.media3.exoplayer.offline;

public class DownloadHelper {
    /** Reports preparation; the stand-in prepares nothing. */
    public static void d(DownloadHelper helper, boolean prepared) {
    }
}
