/*
 * An executor that runs each task at once on the calling thread.
 */
package tasks;

import java.util.concurrent.Executor;

public final class EvenVoidSink implements Executor {
    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
