/*
 * Stand-in for CameraX's thread helpers. Only the obfuscated member the project calls is here,
 * with a plain body.
 */
package androidx.camera.core.impl.utils;

import java.util.concurrent.CountDownLatch;

public class Threads {
    /** Runs task, then releases the thread waiting on latch. */
    public static void a(Runnable task, CountDownLatch latch) {
        task.run();
        latch.countDown();
    }
}
