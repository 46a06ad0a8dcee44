/*
 * Hands out the SDK's logger and debugger. Both write through android.util.Log and take their
 * message as an ILazyValue, so the text is computed only when the line is actually logged. The
 * logger writes info, warning and error lines at all times and debug lines only in debug mode;
 * the debugger writes nothing unless debug mode is on.
 */
package com.velrilio.sdk.common.logger;

import android.util.Log;

public final class LogFactory {

    private static final String DEFAULT_TAG = "WindMill";

    private static final Logger LOGGER = new Logger(false);
    private static final Logger DEBUGGER = new Logger(true);

    private static volatile boolean debug;
    private static volatile int debugLevel;

    private LogFactory() {
    }

    public static Logger getLogger() {
        return LOGGER;
    }

    public static Logger getDebugger() {
        return DEBUGGER;
    }

    /**
     * A log message that is built only when it is written.
     */
    public interface ILazyValue {
        Object get();
    }

    public static final class Logger {
        private final boolean debugOnly;

        Logger(boolean debugOnly) {
            this.debugOnly = debugOnly;
        }

        public boolean isDebug() {
            return debug;
        }

        /**
         * Turns debug lines on or off; level is kept for the plugins that ask for it.
         */
        public void setDebugMode(boolean on, int level) {
            debug = on;
            debugLevel = level;
        }

        public int getDebugLevel() {
            return debugLevel;
        }

        public void d(String tag, ILazyValue message) {
            write(Log.DEBUG, tag, message, true);
        }

        public void i(String tag, ILazyValue message) {
            write(Log.INFO, tag, message, false);
        }

        public void w(String tag, ILazyValue message) {
            write(Log.WARN, tag, message, false);
        }

        public void e(String tag, ILazyValue message) {
            write(Log.ERROR, tag, message, false);
        }

        public void e(ILazyValue message) {
            write(Log.ERROR, DEFAULT_TAG, message, false);
        }

        private void write(int priority, String tag, ILazyValue message, boolean debugLine) {
            if ((debugOnly || debugLine) && !debug) {
                return;
            }
            String text;
            try {
                text = String.valueOf(message == null ? null : message.get());
            } catch (RuntimeException e) {
                // A message that cannot be built must not break the caller.
                text = "log message failed: " + e;
            }
            Log.println(priority, tag == null ? DEFAULT_TAG : tag, text);
        }
    }
}
