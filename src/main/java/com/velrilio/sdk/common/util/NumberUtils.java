/*
 * Null-safe number parsing for values that arrive as Objects or text from server settings and
 * local extras: a null, empty or unparsable value gives 0 instead of an exception, and the parse
 * error is written to the debug log. a, b and c build those log lines.
 */
package com.velrilio.sdk.common.util;

import com.velrilio.sdk.common.logger.LogFactory;

public final class NumberUtils {

    private NumberUtils() {
    }

    public static Integer parseInt(Object value) {
        String text = textOf(value);
        if (text == null) {
            return 0;
        }
        try {
            return Integer.valueOf(text);
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(text);
            } catch (NumberFormatException e2) {
                LogFactory.getDebugger().e(() -> a(e2));
                return 0;
            }
        }
    }

    public static Long parseLong(Object value) {
        String text = textOf(value);
        if (text == null) {
            return 0L;
        }
        try {
            return Long.valueOf(text);
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(text);
            } catch (NumberFormatException e2) {
                LogFactory.getDebugger().e(() -> b(e2));
                return 0L;
            }
        }
    }

    public static Double parseDouble(Object value) {
        String text = textOf(value);
        if (text == null) {
            return 0d;
        }
        try {
            return Double.valueOf(text);
        } catch (NumberFormatException e) {
            LogFactory.getDebugger().e(() -> c(e));
            return 0d;
        }
    }

    private static String textOf(Object value) {
        if (value == null) {
            return null;
        }
        String text = value.toString().trim();
        return text.isEmpty() || "null".equals(text) ? null : text;
    }

    public static String a(Throwable e) {
        return "parseInt error: " + e.getMessage();
    }

    public static String b(Throwable e) {
        return "parseLong error: " + e.getMessage();
    }

    public static String c(Throwable e) {
        return "parseDouble error: " + e.getMessage();
    }
}
