/*
 * Stand-in for CameraX's SurfaceProcessorNode. Only the obfuscated member the project calls is
 * here, with a plain body.
 */
package androidx.camera.core.processing;

import java.util.Map;

public class SurfaceProcessorNode {
    /** Connects one output edge; the stand-in node has no surfaces. */
    public static void a(SurfaceProcessorNode node, SurfaceEdge edge, Map.Entry output) {
    }
}
