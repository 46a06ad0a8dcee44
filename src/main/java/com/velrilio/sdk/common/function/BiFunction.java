/*
 * Computes a value from two inputs.
 */
package com.velrilio.sdk.common.function;

public interface BiFunction<T, U, R> {
    R apply(T first, U second);
}
