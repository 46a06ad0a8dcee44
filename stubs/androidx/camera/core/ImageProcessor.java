/*
 * Stand-in for CameraX's ImageProcessor; the project uses only its request type.
 */
package androidx.camera.core;

public interface ImageProcessor {
    interface Request {
    }
}
