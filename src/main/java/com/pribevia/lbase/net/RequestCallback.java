/*
 * Callback contract for the request classes. onStart fires when a request object is built,
 * onParseByChildThread turns reply text into results, and then onComplete, onFaild or onLoginError
 * reports the outcome.
 */
package com.pribevia.lbase.net;

import org.json.JSONException;

public abstract class RequestCallback {
    protected boolean isCancel;

    /**
     * 请求创建时调用
     */
    protected void onStart(LRequest request, int method, String url, Params params) {
    }

    protected abstract Object[] onParseByChildThread(String json) throws JSONException, AutoLoginException;

    /**
     * 返回的时候，如果返回的数据自动登录失败 会调用此方法,可以发送一个广播，跳转到登录界面
     */
    protected void onLoginError() {

    }

    protected abstract void onComplete(Object... result);

    protected abstract void onFaild(Failed code, Throwable throwable);
}
