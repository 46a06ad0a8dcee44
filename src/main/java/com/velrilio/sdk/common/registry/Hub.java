/*
 * A process-wide registry of services by interface: the host registers what it offers and plugins
 * look it up by the same class.
 */
package com.velrilio.sdk.common.registry;

import java.util.concurrent.ConcurrentHashMap;

public final class Hub {

    private static final Hub SERVICE = new Hub();

    private final ConcurrentHashMap<Class<?>, Object> services = new ConcurrentHashMap<>();

    private Hub() {
    }

    public static Hub getService() {
        return SERVICE;
    }

    /**
     * Replaces any earlier registration; a null service removes it.
     */
    public <T> void register(Class<T> type, T service) {
        if (service == null) {
            services.remove(type);
        } else {
            services.put(type, service);
        }
    }

    public <T> T get(Class<T> type) {
        return type.cast(services.get(type));
    }
}
