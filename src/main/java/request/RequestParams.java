/*
 * What a request sends: URL, port, body and priority, and the callback that gets the response.
 */
package request;

import http.Priority;
import response.ResponseCallback;

public final class RequestParams {
    public ResponseCallback callback;
    public Priority priority;
    public int port;
    public String url;
    public String body;
}
