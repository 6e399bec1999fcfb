// Stand-in for NetEase IM SDK's Observer (the IM cloud and its SDK can't be had here; see README).
package com.netease.nimlib.sdk;

/** An event listener; the SDK stand-in calls it on the main thread. */
public interface Observer<T> {
    void onEvent(T t);
}
