/*
 * Stand-in for the Sigmob common library's Volley copy: the parsed outcome of a request, either a
 * result or an error, and the listener that hears of errors.
 */
package com.czhj.volley;

public class Response<T> {

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }

    public final T result;
    public final Cache.Entry cacheEntry;
    public final VolleyError error;
    private final boolean success;

    private Response(T result, Cache.Entry cacheEntry, VolleyError error, boolean success) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = error;
        this.success = success;
    }

    public static <T> Response<T> success(T result, Cache.Entry cacheEntry) {
        return new Response<>(result, cacheEntry, null, true);
    }

    public static <T> Response<T> error(VolleyError error) {
        return new Response<>(null, null, error, false);
    }

    public boolean isSuccess() {
        return success;
    }
}
