/*
 * Runs once a piece of scheduled work has finished.
 */
package com.velrilio.sdk.common.function;

public interface Callback {
    void onDone();
}
