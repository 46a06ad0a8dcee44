/*
 * Takes two values and returns nothing.
 */
package com.velrilio.sdk.common.function;

public interface BiConsumer<T, U> {
    void accept(T first, U second);
}
