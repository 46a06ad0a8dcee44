/*
 * Stand-in for CameraX's DefaultSurfaceProcessor. Only the obfuscated members the project calls
 * are here, with plain bodies.
 */
package androidx.camera.core.processing;

public class DefaultSurfaceProcessor {
    /** Runs task on the processor; the stand-in runs it at once. */
    public static void l(DefaultSurfaceProcessor processor, Runnable task, Runnable onFailure) {
        task.run();
    }

    /** Attaches a completer for a snapshot of the given size; the stand-in takes none, so none. */
    public static Object b(DefaultSurfaceProcessor processor, int width, int height, androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer) {
        return null;
    }
}
