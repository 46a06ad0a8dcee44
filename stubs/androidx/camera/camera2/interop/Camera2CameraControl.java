/*
 * Stand-in for CameraX's Camera2CameraControl. Only the obfuscated member the project calls is
 * here, with a plain body.
 */
package androidx.camera.camera2.interop;

public class Camera2CameraControl {
    /** Switches the control on or off; the stand-in opens no cameras. */
    public static void a(Camera2CameraControl control, boolean active) {
    }
}
