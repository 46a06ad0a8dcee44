/*
 * Stand-in for CameraX's DefaultSurfaceProcessor. Only the obfuscated member the project calls
 * is here, with a plain body.
 */
package androidx.camera.core.processing;

public class DefaultSurfaceProcessor {
    /** Runs task on the processor; the stand-in runs it at once. */
    public static void l(DefaultSurfaceProcessor processor, Runnable task, Runnable onFailure) {
        task.run();
    }
}
