/*
 * Stand-in for the Sigmob common library's Volley copy: one HTTP request, its method, address,
 * body and retry policy. The queue hands the answer to parseNetworkResponse on its worker thread
 * and the outcome to deliverResponse or deliverError on the main thread.
 */
package com.czhj.volley;

public abstract class Request<T> implements Comparable<Request<T>> {

    public interface Method {
        int GET = 0;
        int POST = 1;
    }

    private final int method;
    private final String url;
    private final Response.ErrorListener errorListener;
    private DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(2500, 1, 1f);
    private boolean shouldCache = true;
    int sequence;

    public Request(int method, String url, Response.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public void setRetryPolicy(DefaultRetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    public DefaultRetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    public void setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
    }

    public boolean shouldCache() {
        return shouldCache;
    }

    /**
     * The request body, or null for none.
     */
    public byte[] getBody() {
        return null;
    }

    /**
     * The Content-Type of the body, or null to send none.
     */
    public String getContentType() {
        return null;
    }

    public abstract Response<T> parseNetworkResponse(NetworkResponse response);

    public abstract void deliverResponse(T response);

    public void deliverError(VolleyError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }

    @Override
    public int compareTo(Request<T> other) {
        return Integer.compare(sequence, other.sequence);
    }
}
