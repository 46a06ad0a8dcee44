/*
 * One HTTP request run on a RequestManager thread: it sends the method to the URL of its params and
 * hands the response body, or the failure (an HTTP status of 400 or above included), to its
 * callback.
 */
package http;

import android.content.Context;

import request.RequestParams;
import response.RequestCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class RequestTask implements Runnable {

    public int id;
    public HttpMethod method;
    public Context context;
    public RequestParams params;
    public RequestCallback callback;

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(params.url).openConnection();
            connection.setRequestMethod(method.name());
            int status = connection.getResponseCode();
            if (status >= 400) {
                throw new IOException("HTTP " + status + " for request " + id);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            callback.onSuccess(body.toString("UTF-8"));
        } catch (Exception e) {
            callback.onFailure(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
