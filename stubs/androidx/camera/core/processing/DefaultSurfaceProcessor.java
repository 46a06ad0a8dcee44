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

    /** Sets up the processor's GL for a dynamic range and shader; the stand-in does nothing and gives the resolver's tag. */
    public static Object g(DefaultSurfaceProcessor processor, androidx.camera.core.DynamicRange range, ShaderProvider shader,
                           androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer) {
        return "init GL";
    }

    /** Snapshots the output at a rotation and quality; the stand-in takes none and gives the resolver's tag. */
    public static Object b(DefaultSurfaceProcessor processor, int rotation, int quality,
                           androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer) {
        return "snapshot";
    }
}
