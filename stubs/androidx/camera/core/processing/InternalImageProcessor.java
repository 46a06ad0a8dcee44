/*
 * Stand-in for CameraX's InternalImageProcessor. Only the obfuscated member the project calls
 * is here, with a plain body.
 */
package androidx.camera.core.processing;

import androidx.camera.core.ImageProcessor;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public class InternalImageProcessor {
    /** Processes one image request; the stand-in has no images to process. */
    public static void b(InternalImageProcessor processor, ImageProcessor.Request request, CallbackToFutureAdapter.Completer completer) {
    }
}
