/*
 * Stand-in for CameraX's dynamic range value; the project only passes it on.
 */
package androidx.camera.core;

public final class DynamicRange {
}
