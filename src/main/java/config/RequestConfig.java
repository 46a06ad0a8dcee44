/*
 * How a request's result is delivered: on the main thread, or on the thread that ran it.
 */
package config;

public final class RequestConfig {
    public boolean runOnMainThread;
}
