/*
 * Stand-in for CameraX's camera state registry and its listeners. Only the obfuscated member
 * the project calls is here, with a plain body.
 */
package androidx.camera.core.impl;

public class CameraStateRegistry {
    public interface OnOpenAvailableListener {
        void onOpenAvailable();
    }

    public interface OnConfigureAvailableListener {
        void onConfigureAvailable();
    }
}
