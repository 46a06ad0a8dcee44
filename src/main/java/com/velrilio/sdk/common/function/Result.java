/*
 * The outcome of an asynchronous call: exactly one of onSuccess or onFail is called.
 */
package com.velrilio.sdk.common.function;

public interface Result<T, E> {
    void onSuccess(T value);

    void onFail(E error);
}
