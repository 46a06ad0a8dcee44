/*
 * Reflection helpers for framework members the SDK reaches by name. invokeMethod finds a public or
 * declared method whose parameters accept the arguments, walking up the class chain, and calls
 * it; a failure is written to the debug log and gives null. The a(...) methods build those log
 * lines.
 */
package com.velrilio.sdk.common.util;

import com.velrilio.sdk.common.logger.LogFactory;

import java.lang.reflect.Method;

public final class ReflectionUtil {

    private ReflectionUtil() {
    }

    /**
     * The target must not be null, because its runtime class is read first; a null args array
     * counts as no arguments. Failures never throw and give null, which is also what a found void
     * method returns, so null alone does not tell success from failure.
     */
    public static Object invokeMethod(Object target, String name, Object... args) {
        Object[] arguments = args == null ? new Object[0] : args;
        Method method = findMethod(target.getClass(), name, arguments);
        if (method == null) {
            LogFactory.getDebugger().e(() -> a(target, name));
            return null;
        }
        try {
            // Lets private and other non-public declared methods be called. An exception here, or
            // one thrown inside the called method and wrapped in InvocationTargetException, ends
            // in the catch below.
            method.setAccessible(true);
            return method.invoke(target, arguments);
        } catch (Exception e) {
            LogFactory.getDebugger().e(() -> a(target, name, e));
            return null;
        }
    }

    /**
     * Checks the runtime class before each superclass and returns the first method that matches
     * both the name and the arguments. getDeclaredMethods has no fixed order, so when two
     * overloads in one class both match, either may be picked.
     */
    private static Method findMethod(Class<?> type, String name, Object[] args) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(name) && accepts(method.getParameterTypes(), args)) {
                    return method;
                }
            }
        }
        return null;
    }

    private static boolean accepts(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            // A null argument fits any parameter. A primitive parameter is checked against its
            // wrapper, so an Integer matches int, but a Long never matches int because no widening
            // is done.
            if (args[i] != null && !box(types[i]).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == float.class) return Float.class;
        if (type == double.class) return Double.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        return Character.class;
    }

    public static String a(Class<?> type, String name, Object error) {
        return "invoke static method " + (type == null ? null : type.getName()) + "." + name + " error: " + error;
    }

    public static String a(Object target, String name, Object error) {
        return "invoke method " + name + " on " + target + " error: " + error;
    }

    /**
     * Used when no declared method along the class chain matched both the name and the arguments.
     */
    public static String a(Object target, String name) {
        return "method " + name + " not found on " + target;
    }
}
