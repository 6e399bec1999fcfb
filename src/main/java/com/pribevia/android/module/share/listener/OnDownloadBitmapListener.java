/*
 * Single-method callback that hands the receiver a byte array on completion.
 */
package com.pribevia.android.module.share.listener;

public interface OnDownloadBitmapListener {
    void onComplete(byte[] bytes);
}
