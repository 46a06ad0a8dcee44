/*
 * The state of a job with a final value. Until it finishes, state is a Pending, which is new or
 * active and lists the handlers to run on completion; complete then swaps in the value (boxed when
 * the value is itself an IncompleteState) and completeExceptionally an EmptySetBase with the cause.
 * Each handler runs once, with the final state. Every change is a compare-and-set on STATE.
 */
package coroutine;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.jvm.functions.Function1;

public class JobBase {
    public static final AtomicReferenceFieldUpdater<JobBase, Object> STATE =
            AtomicReferenceFieldUpdater.newUpdater(JobBase.class, Object.class, "state");
    public volatile Object state;

    public JobBase(boolean active) {
        state = new Pending(active, new ArrayList<>());
    }

    /** 1 when this call starts a new job, 0 when it was running or has finished, -1 when the state changed meanwhile. */
    public int startInternal(Object current) {
        if (!(current instanceof Pending) || ((Pending) current).active) {
            return 0;
        }
        return STATE.compareAndSet(this, current, new Pending(true, ((Pending) current).handlers)) ? 1 : -1;
    }

    public boolean complete(Object value) {
        return finish(value instanceof IncompleteState ? new Boxed(value) : value);
    }

    public boolean completeExceptionally(Throwable cause) {
        return finish(new EmptySetBase(cause));
    }

    private boolean finish(Object update) {
        while (true) {
            Object current = STATE.get(this);
            if (!(current instanceof Pending)) {
                return false;
            }
            if (STATE.compareAndSet(this, current, update)) {
                for (Function1 handler : ((Pending) current).handlers) {
                    handler.invoke(update);
                }
                return true;
            }
        }
    }

    /** Adds or removes a handler; a job that has finished runs an added handler at once. */
    final boolean changeHandlers(Function1 handler, boolean add) {
        while (true) {
            Object current = STATE.get(this);
            if (!(current instanceof Pending)) {
                if (add) {
                    handler.invoke(current);
                }
                return false;
            }
            Pending pending = (Pending) current;
            List<Function1> handlers = new ArrayList<>(pending.handlers);
            if (add) {
                handlers.add(handler);
            } else {
                handlers.remove(handler);
            }
            if (STATE.compareAndSet(this, current, new Pending(pending.active, handlers))) {
                return true;
            }
        }
    }

    static final class Pending implements IncompleteState {
        final boolean active;
        final List<Function1> handlers;

        Pending(boolean active, List<Function1> handlers) {
            this.active = active;
            this.handlers = handlers;
        }
    }

    static final class Boxed {
        final Object state;

        Boxed(Object state) {
            this.state = state;
        }
    }
}
