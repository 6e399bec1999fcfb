// Stand-in for the future that NetEase IM SDK's asynchronous calls return (see README).
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** Completed once; callbacks set before or after completion get the outcome on the main thread. */
public class InvocationFuture<T> {
    private final List<RequestCallback<T>> callbacks = new ArrayList<>();
    private boolean done;
    private int code;
    private T result;
    private Throwable exception;

    public synchronized void setCallback(RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        if (done) {
            new Handler(Looper.getMainLooper()).post(() -> deliver(callback));
        } else {
            callbacks.add(callback);
        }
    }

    /** code 200 is success; 0 with an exception is an exception; anything else a failure. */
    public synchronized void complete(int code, T result, Throwable exception) {
        if (done) {
            return;
        }
        done = true;
        this.code = code;
        this.result = result;
        this.exception = exception;
        List<RequestCallback<T>> list = new ArrayList<>(callbacks);
        callbacks.clear();
        new Handler(Looper.getMainLooper()).post(() -> {
            for (RequestCallback<T> callback : list) {
                deliver(callback);
            }
        });
    }

    private void deliver(RequestCallback<T> callback) {
        if (exception != null) {
            callback.onException(exception);
        } else if (code == 200) {
            callback.onSuccess(result);
        } else {
            callback.onFailed(code);
        }
    }
}
