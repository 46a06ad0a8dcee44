/*
 * Combines Closeable, lifecycle observation and Releasable, so close runs on ON_DESTROY and
 * declares no checked exception.
 */
package app.lifecycle;

import common.Releasable;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.io.Closeable;

public interface LifecycleCloseable extends Closeable, LifecycleObserver, Releasable {
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void close();
}
