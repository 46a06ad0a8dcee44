/*
 * Hands a request's result to its response callback, through the given looper when the request's
 * config asks for the main thread.
 */
package response;

import android.os.Handler;
import android.os.Looper;

import config.RequestConfig;

/**
 * Wraps a response callback so each result runs either at once on the thread that reports it or is
 * posted to a Handler on the given looper; the choice is fixed at construction.
 */
public final class RequestCallback implements ResponseCallback {

    public final Object owner;
    public final Handler handler;
    public final String url;
    public final ResponseCallback callback;

    public RequestCallback(Object owner, Looper looper, boolean runOnMainThread, RequestConfig config, String url,
                           ResponseCallback callback) {
        this.owner = owner;
        // A null handler is what makes deliver run the result directly on the reporting thread.
        this.handler = runOnMainThread ? new Handler(looper) : null;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String body) {
        // The lambda captures body, so a posted run sees the same value later.
        deliver(() -> callback.onSuccess(body));
    }

    @Override
    public void onFailure(Exception e) {
        deliver(() -> callback.onFailure(e));
    }

    private void deliver(Runnable result) {
        // With no callback, nothing is run or posted.
        if (callback == null) {
            return;
        }
        if (handler == null) {
            result.run();
        } else {
            // The post queues the result behind the looper's pending work, so this returns before
            // the callback runs.
            handler.post(result);
        }
    }
}
