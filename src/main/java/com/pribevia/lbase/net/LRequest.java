package com.pribevia.lbase.net;

import android.text.TextUtils;

import com.pribevia.lbase.LBase;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Base for issuing requests. All instances share one static request queue, while each instance
 * keeps its own default tag.
 */
public abstract class LRequest {
    private String tag;
    private static RequestQueue mRequestQueue;

    public LRequest(String tag) {
        this.tag = tag;
    }

    /**
     * The queue is created on first use from the application context, so LBase must already hold
     * the application before the first request.
     */
    private static RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(LBase.getApplication().getApplicationContext());
        }
        return mRequestQueue;
    }

    /**
     * @param url 网络请求地址
     * @param callback 网络请求回调
     * @see #get(String, Params, Object, RequestCallback)
     */
    public void get(String url, RequestCallback callback) {
        get(url, null, null, callback);
    }

    /**
     * @param url 网络请求地址
     * @param params 网络参数
     * @param callback 网络请求回调
     * @see #get(String, Params, Object, RequestCallback)
     */
    public void get(String url, Params params, RequestCallback callback) {
        get(url, params, this.tag, callback);
    }

    /**
     * @param url 网络请求地址
     * @param params 网络参数
     * @param tag 标签 用于撤销
     * @param callback 网络请求回调
     */
    public void get(String url, Params params, Object tag, RequestCallback callback) {
        // A null callback throws NullPointerException here, before any request is built or queued.
        this.throwCallbackNull(callback);
        // For GET, params travel in the URL, not in a body. For example, "/a" with params string
        // "x=1" becomes "/a?x=1". A null or empty URL becomes null.
        url = makeURLForParams(url, params);
        RequestQueue mRequestQueue = getRequestQueue();
        // 0 = GET
        VolleyStringVolleyRequest mRequest = new VolleyStringVolleyRequest(this, Request.Method.GET, url, params, callback);
        // cancelAll matches requests by this tag. Only get(url, params, callback) passes the
        // instance tag; the other shortcuts pass null.
        mRequest.setTag(tag);
        mRequestQueue.add(mRequest);
    }

    /**
     * @param url 网络请求地址
     * @param callback 网络请求回调
     * @see #post(String, Params, Object, RequestCallback)
     */
    public void post(String url, RequestCallback callback) {
        post(url, null, null, callback);
    }

    /**
     * @param url 网络请求地址
     * @param params 网络参数
     * @param callback 网络请求回调
     * @see #post(String, Params, Object, RequestCallback)
     */
    public void post(String url, Params params, RequestCallback callback) {
        post(url, params, null, callback);
    }

    /**
     * @param url 网络请求地址
     * @param callback 网络请求回调
     * @see #post(String, Params, Object, ApiRequestCallback)
     */
    public void post(String url, ApiRequestCallback callback) {
        post(url, null, null, callback);
    }

    /**
     * @param url 网络请求地址
     * @param params 网络参数
     * @param callback 网络请求回调
     * @see #post(String, Params, Object, ApiRequestCallback)
     */
    public void post(String url, Params params, ApiRequestCallback callback) {
        post(url, params, null, callback);
    }

    /**
     * @param url 网络请求地址
     * @param params 网络参数
     * @param tag 标签 用于撤销
     * @param callback 网络请求回调
     */
    public void post(String url, Params params, Object tag, ApiRequestCallback callback) {
        this.throwCallbackNull(callback);
        RequestQueue mRequestQueue = getRequestQueue();
        // 1 = POST
        if (params != null && params.hasUpload()) {
            ApiUploadRequest mRequest = new ApiUploadRequest(this, Request.Method.POST, url, params, callback);
            mRequest.setTag(tag);
            mRequestQueue.add(mRequest);
        } else {
            ApiStringRequest mRequest = new ApiStringRequest(this, Request.Method.POST, url, params, callback);
            mRequest.setTag(tag);
            mRequestQueue.add(mRequest);
        }
    }

    /**
     * @param url 网络请求地址
     * @param params 网络参数
     * @param tag 标签 用于撤销
     * @param callback 网络请求回调
     */
    public void post(String url, Params params, Object tag, RequestCallback callback) {
        this.throwCallbackNull(callback);
        RequestQueue mRequestQueue = getRequestQueue();
        // 1 = POST
        if (params != null && params.hasUpload()) {
            // Params with upload parts are sent as a multipart body. Without them, the string
            // request sends the map as form fields through getParams.
            VolleyUploadVolleyRequest mRequest = new VolleyUploadVolleyRequest(this, Request.Method.POST, url, params, callback);
            mRequest.setTag(tag);
            mRequestQueue.add(mRequest);
        } else {
            VolleyStringVolleyRequest mRequest = new VolleyStringVolleyRequest(this, Request.Method.POST, url, params, callback);
            mRequest.setTag(tag);
            mRequestQueue.add(mRequest);
        }
    }

    public void download(String url, String path, String name, RequestCallback callback) {
        download(url, path, name, null, callback);
    }

    public void download(String url, String path, String name, Object tag, RequestCallback callback) {
        this.throwCallbackNull(callback);
        RequestQueue mRequestQueue = getRequestQueue();
        // 0 = GET
        VolleyDownloadVolleyRequest mRequest = new VolleyDownloadVolleyRequest(this, Request.Method.GET, url, path, name, callback);
        mRequest.setTag(tag);
        mRequestQueue.add(mRequest);
    }

    /**
     * A null tag cancels nothing. Requests queued with a null tag cannot be reached through this
     * method.
     */
    public void cancelAll(Object tag) {
        if (tag == null)
            return;
        getRequestQueue().cancelAll(tag);
    }

    private void throwCallbackNull(RequestCallback callback) {
        if (callback == null) {
            throw new NullPointerException("网络请求的回调函数为空");
        }
    }

    /**
     * Same check as above, for the ApiRequestCallback type.
     */
    private void throwCallbackNull(ApiRequestCallback callback) {
        if (callback == null) {
            throw new NullPointerException("网络请求的回调函数为空");
        }
    }

    /**
     * The query is always joined with '?', so the URL is expected to carry no query of its own.
     */
    private static String makeURLForParams(String url, Params params) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        if (params != null && params.hasParams()) {
            return url + "?" + params.getParams();
        } else {
            return url;
        }
    }
}
