/*
 * Map helpers for ConcurrentMap. a() is one step of replaceAll: it swaps a key's value for the
 * function's result, retrying with the current value while another thread changes the entry,
 * and gives up once the key is gone.
 */
package com.velrilio.sdk.common.concurrent;

import com.velrilio.sdk.common.function.BiFunction;

import java.util.concurrent.ConcurrentMap;

public final class ConcurrentMaps {

    private ConcurrentMaps() {
    }

    public static <K, V> void a(ConcurrentMap<K, V> map, BiFunction<? super K, ? super V, ? extends V> function,
                                K key, V value) {
        V current = value;
        while (!map.replace(key, current, function.apply(key, current))) {
            current = map.get(key);
            if (current == null) {
                return;
            }
        }
    }
}
