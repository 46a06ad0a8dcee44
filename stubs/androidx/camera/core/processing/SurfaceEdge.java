/*
 * Stand-in for CameraX's SurfaceEdge; the project uses it only as a type.
 */
package androidx.camera.core.processing;

public class SurfaceEdge {
}
