/*
 * Stand-in for CameraX's shader provider; the project only passes it on.
 */
package androidx.camera.core.processing;

public interface ShaderProvider {
}
