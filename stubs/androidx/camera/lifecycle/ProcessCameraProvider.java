/*
 * Stand-in for CameraX's ProcessCameraProvider. Only the obfuscated member the project calls is
 * here, with a plain body.
 */
package androidx.camera.lifecycle;

public class ProcessCameraProvider {
    /** Shuts the provider down; the stand-in opens no cameras. */
    public static void d(ProcessCameraProvider target) {
    }
}
