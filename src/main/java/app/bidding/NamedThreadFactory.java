/*
 * Creates named threads. Kind 0 gives daemon threads named "app-integrity". Any other kind gives
 * "download-export" threads, which inherit the daemon status of the thread that creates them.
 */
package app.bidding;

import com.example.qingcheng.MainActivity;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final int kind;

    public NamedThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Thread newThread(Runnable target) {
        return switch (kind) {
            case 0 -> {
                final Thread thread = new Thread(target, "app-integrity");
                // Daemon threads do not keep the JVM alive, so unfinished work on them cannot hold
                // it open.
                thread.setDaemon(true);
                yield thread;
            }
            default -> {
                final int defaultZero = MainActivity.DEFAULT_ZERO;
                yield new Thread(target, "download-export");
            }
        };
    }
}
