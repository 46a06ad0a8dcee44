/*
 * Stand-in for media3's DefaultTrackSelector. Only the obfuscated members the project calls are
 * here, with plain bodies, and the types they take.
 */
package androidx.media3.exoplayer.trackselection;

public class DefaultTrackSelector {
    /** Re-runs track selection; the stand-in selector has no tracks. */
    public static void c(DefaultTrackSelector target) {
    }

    /** Lists the text tracks of a group that fit the parameters and languages; the stand-in has none. */
    public static java.util.List g(Parameters parameters, String language, String role, int rendererIndex,
                                   androidx.media3.common.TrackGroup group, int[] support) {
        return java.util.Collections.emptyList();
    }

    public static final class Parameters {
    }

    public static final class TrackInfo {
        public interface Factory {
            java.util.List create(int rendererIndex, androidx.media3.common.TrackGroup group, int[] support);
        }
    }
}
