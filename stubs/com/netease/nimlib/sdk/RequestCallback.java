// Stand-in for NetEase IM SDK's RequestCallback (see README).
package com.netease.nimlib.sdk;

/** The result of an asynchronous request, delivered on the main thread. */
public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
