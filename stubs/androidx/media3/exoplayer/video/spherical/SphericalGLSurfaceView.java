/*
 * Stand-in for media3's 360-degree video view. Only the obfuscated member the project calls is
 * here, with a plain body.
 */
package androidx.media3.exoplayer.video.spherical;

import android.graphics.SurfaceTexture;

public class SphericalGLSurfaceView {
    /** Takes the new surface texture; the stand-in view renders nothing. */
    public static void b(SphericalGLSurfaceView view, SurfaceTexture texture) {
    }
}
