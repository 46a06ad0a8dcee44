/*
 * Holds three untyped fields whose meaning depends on which methods are used. As a
 * download-confirm callback, it forwards confirm and cancel to a wrapped callback and starts the
 * adapter's download once. sendRequest treats adapter as a Context and starts an asynchronous GET.
 * enqueue and drainQueue use callback as the lock, adapter as a queue of pending actions and
 * confirmed as the busy flag. Each role casts the fields to different types, so mixing roles on
 * one instance throws ClassCastException.
 */
package app.adapter.express;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.velrilio.gdt.InterstitialAdAdapter;

import app.pipeline.NetworkUtil;
import config.RequestConfig;
import handler.DefaultResponseHandler;
import http.HttpMethod;
import http.Priority;
import http.RequestManager;
import http.RequestTask;
import request.RequestParams;
import response.RequestCallback;
import response.ResponseCallback;
import task.PendingAction;
import task.ResultHolder;

import java.util.ArrayDeque;
import java.util.HashMap;

/**
 * Shared holder: the fields serve as download-confirm state, as request context/manager,
 * or as queue lock/queue/draining flag depending on which methods are used.
 */
public final class DownloadConfirmHolder implements DownloadConfirmCallBack {

    public Object adapter;
    public Object callback;
    public boolean confirmed;

    public final void sendRequest(String baseUrl, ResponseCallback callback, RequestConfig config) {
        // adapter must be a Context or null here. A null context, or no network, makes the method
        // return without any callback.
        Context context = (Context) this.adapter;
        if (context != null && NetworkUtil.isNetworkAvailable(context)) {
            RequestParams params = new RequestParams();
            params.callback = new DefaultResponseHandler();
            params.priority = Priority.NORMAL;
            new HashMap<>(1);
            params.port = 443;
            params.url = baseUrl;
            params.callback = callback;
            params.body = null;
            Looper mainLooper = Looper.getMainLooper();
            boolean runOnMainThread = config.runOnMainThread;
            // Dereferences config, so it must be non-null. The callback is built before validation
            // so that an empty URL is reported through its onFailure in the catch below.
            RequestCallback requestCallback = new RequestCallback(this, mainLooper, runOnMainThread, config, baseUrl, callback);
            try {
                if (context == null) {
                    throw new IllegalArgumentException("Invalid context argument");
                }
                if (TextUtils.isEmpty((String) params.url)) {
                    throw new IllegalArgumentException("paramDTO can't be null or paramDTO.url can't be empty");
                }
                HttpMethod method = HttpMethod.GET;
                // The task id is the next value of the shared RequestManager.requestCounter.
                int requestId = RequestManager.requestCounter.incrementAndGet();
                RequestTask requestTask = new RequestTask();
                requestTask.id = requestId;
                requestTask.method = method;
                requestTask.context = context;
                requestTask.params = params;
                requestTask.callback = requestCallback;
                // Returns right after queuing the task, and the response arrives later through
                // requestCallback. An exception thrown while building or submitting the task goes
                // to onFailure instead.
                RequestManager.executor.execute(requestTask);
                return;
            } catch (Exception e) {
                e.getMessage();
                e.getMessage();
                requestCallback.onFailure(e);
            }
        }
    }

    public final void enqueue(PendingAction action) {
        // callback must already hold a lock object, because synchronizing on null throws
        // NullPointerException. The queue itself is created on first use.
        synchronized (callback) {
            if (this.adapter == null) {
                this.adapter = new ArrayDeque<>();
            }

            ((ArrayDeque) this.adapter).add(action);
        }
    }

    public final void drainQueue(ResultHolder holder) {

        synchronized (callback) {
            // Only one caller drains at a time. confirmed is set under the lock, so a second
            // caller that finds it true returns at once and leaves its items to the active
            // drainer.
            if (this.adapter == null || confirmed) {
                return; // 队列为空或正在处理，无需操作
            }
            confirmed = true;
        }

        // Each action is polled under the lock but delivered outside it, so enqueue can keep
        // adding while deliver runs. The flag is cleared in the same locked block that finds the
        // queue empty. For example, with two queued actions, both are delivered, the third poll
        // returns null and confirmed returns to false.
        while (true) {
            PendingAction action;
            synchronized (callback) {
                action = (PendingAction) ((ArrayDeque) adapter).poll(); // 取出队列头部请求
                if (action == null) {
                    confirmed = false;
                    break; // 队列为空，退出循环
                }
            }
            // If deliver throws, the loop exits with confirmed still true, so later drainQueue
            // calls return immediately.
            action.deliver(holder);
        }
    }

    @Override
    public final void onCancel() {
        // Cancel only passes through; it leaves confirmed and the adapter untouched.
        DownloadConfirmCallBack next = (DownloadConfirmCallBack) callback;
        if (next != null) {
            next.onCancel();
        }
    }

    @Override
    public final void onConfirm() {
        // adapter must be an InterstitialAdAdapter here. The first confirm starts its download and
        // sets the flag, so repeated confirms still reach the wrapped callback but never start the
        // download again.
        if (!confirmed) {
            confirmed = true;
            ((InterstitialAdAdapter) adapter).callVideoAdDownload();
        }
        DownloadConfirmCallBack next = (DownloadConfirmCallBack) callback;
        if (next != null) {
            next.onConfirm();
        }
    }
}
