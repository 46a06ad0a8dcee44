/*
 * Stand-in for CameraX's DeferrableSurfaces helpers. Only the obfuscated member the project
 * calls is here, with a plain body.
 */
package androidx.camera.core.impl;

public class DeferrableSurfaces {
    /** Releases the surfaces of session; the stand-in holds none. */
    public static void d(app.media.PlaybackSession target) {
    }
}
