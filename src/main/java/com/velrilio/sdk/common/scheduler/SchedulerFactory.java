/*
 * Gives the SDK's background scheduler: work runs on a single worker thread, in the order it was
 * handed in, and its follow-up runs on the same thread once the work has returned or thrown.
 */
package com.velrilio.sdk.common.scheduler;

import android.util.Log;

import com.velrilio.sdk.common.function.Callback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SchedulerFactory {

    private static final Scheduler SCHEDULER = new Scheduler();

    private SchedulerFactory() {
    }

    public static Scheduler getScheduler() {
        return SCHEDULER;
    }

    public static final class Scheduler {
        private ExecutorService executor;

        /**
         * Creates the worker thread on first use; later calls keep it. The argument is unused by
         * the host, which passes null.
         */
        public synchronized void init(Object config) {
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor(r -> {
                    Thread thread = new Thread(r, "windmill-scheduler");
                    thread.setDaemon(true);
                    return thread;
                });
            }
        }

        public void execute(Runnable work, Callback done) {
            init(null);
            executor.execute(() -> {
                try {
                    work.run();
                } catch (RuntimeException e) {
                    Log.e("Scheduler", "work failed", e);
                }
                if (done != null) {
                    done.onDone();
                }
            });
        }
    }
}
