/*
 * Runs request tasks on a small pool of background threads and numbers them.
 */
package http;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class RequestManager {

    public static final AtomicInteger requestCounter = new AtomicInteger();

    public static final Executor executor = Executors.newFixedThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable, "RequestManager");
        thread.setDaemon(true);
        return thread;
    });

    private RequestManager() {
    }
}
