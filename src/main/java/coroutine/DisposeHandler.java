/*
 * Cancellation handler that disposes a registration handle. The mode given at construction is
 * kept as it is.
 */
package coroutine;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DisposeHandler implements Function1 {
    public final Disposable handle;
    public final int mode;

    public DisposeHandler(Disposable handle, int mode) {
        this.handle = handle;
        this.mode = mode;
    }

    @Override
    public Object invoke(Object cause) {
        handle.dispose();
        return Unit.INSTANCE;
    }
}
