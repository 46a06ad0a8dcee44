/*
 * Stand-in for the Sigmob common library's Volley copy: runs requests over HTTP on a worker thread
 * in the order they were added. An attempt that fails to connect or times out is repeated as the
 * request's retry policy allows; a status outside 2xx is an error.
 */
package com.czhj.volley;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs each added request on one daemon worker thread in the order it was added, parses a 2xx
 * answer through the request and posts the result or error to the main thread; work starts as soon
 * as add is called, unlike Volley, whose queue handles nothing until start() is called and which
 * runs several network threads.
 */
public class RequestQueue {

    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "czhj-volley");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int sequence;

    public synchronized <T> Request<T> add(Request<T> request) {
        request.sequence = sequence++;
        executor.execute(() -> run(request));
        return request;
    }

    private <T> void run(Request<T> request) {
        Response<T> response;
        try {
            NetworkResponse answer = perform(request);
            // A 304 is an error here, unlike Volley, which answers a 304 from its cache.
            if (answer.statusCode < 200 || answer.statusCode > 299) {
                response = Response.error(new VolleyError("status " + answer.statusCode + " from " + request.getUrl()));
            } else {
                response = request.parseNetworkResponse(answer);
            }
        } catch (IOException e) {
            response = Response.error(new VolleyError(e));
        }
        Response<T> outcome = response;
        mainHandler.post(() -> {
            if (outcome.isSuccess()) {
                request.deliverResponse(outcome.result);
            } else {
                request.deliverError(outcome.error);
            }
        });
    }

    private NetworkResponse perform(Request<?> request) throws IOException {
        DefaultRetryPolicy policy = request.getRetryPolicy();
        float timeout = policy.timeoutMs;
        for (int attempt = 0; ; attempt++) {
            try {
                return connect(request, (int) timeout);
            } catch (IOException e) {
                if (attempt >= policy.maxRetries) {
                    throw e;
                }
                timeout += timeout * policy.backoffMultiplier;
            }
        }
    }

    private NetworkResponse connect(Request<?> request, int timeout) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setUseCaches(request.shouldCache());
            byte[] body = request.getBody();
            if (request.getMethod() == Request.Method.POST) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                if (request.getContentType() != null) {
                    connection.setRequestProperty("Content-Type", request.getContentType());
                }
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body == null ? new byte[0] : body);
                }
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[8192];
                    for (int n = stream.read(buffer); n != -1; n = stream.read(buffer)) {
                        data.write(buffer, 0, n);
                    }
                }
            }
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() != null && !header.getValue().isEmpty()) {
                    headers.put(header.getKey(), header.getValue().get(0));
                }
            }
            return new NetworkResponse(status, data.toByteArray(), headers);
        } finally {
            connection.disconnect();
        }
    }
}
