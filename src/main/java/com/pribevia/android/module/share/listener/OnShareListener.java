/*
 * Two-step callback: told the channel at start, then given a result state.
 */
package com.pribevia.android.module.share.listener;

public interface OnShareListener {
    void onStart(ShareType channel);
    void onComplete(int state, boolean isWeiXinApp, String wxToken);
}
