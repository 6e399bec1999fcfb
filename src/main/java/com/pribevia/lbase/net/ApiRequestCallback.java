/*
 * An abstract receiver for one request's lifecycle: an optional onStart, a parse on a worker
 * thread, and then onComplete, onFailed with a category and cause, or onLoginError.
 */
package com.pribevia.lbase.net;

import com.pribevia.lbase.net.result.ApiResult;

import org.json.JSONException;

/**
 * Only the parse, complete and failure hooks must be overridden, since onStart and onLoginError do
 * nothing by default.
 */
public abstract class ApiRequestCallback {
    /**
     * 请求网络开始时回调的函数，主要用于改变UI的状态
     */
    protected void onStart(LRequest request, int method, String url, Params params) {

    }

    /**
     * 这里做一些耗时操作是合理的，但是不能做UI相关的操作
     */
    protected abstract ApiResult onParseByChildThread(String result) throws JSONException, AutoLoginException;

    /**
     * 运行在主线程中
     */
    protected abstract void onComplete(ApiResult result);

    /**
     * 请求失败时回调
     * @param failed 错误状态
     * @param throwable 异常信息
     */
    protected abstract void onFailed(Failed failed, Throwable throwable);

    /**
     * 运行在主线程中
     */
    protected void onLoginError() {

    }
}
