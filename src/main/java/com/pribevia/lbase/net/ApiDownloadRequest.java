/*
 * Downloads a response body through Volley and saves it as a file under the given directory and
 * name, reporting each stage to an ApiRequestCallback. The constructor sets a retrying 30-second
 * policy and fires onStart at once. Volley then calls parseNetworkResponse on a worker thread,
 * which writes the bytes to disk and wraps the absolute path in an ApiResult under the key
 * ResultString. Successes reach onComplete through deliverResponse. deliverError sorts failures
 * into a Failed category and a Throwable for onFailed, except login errors, which go to
 * onLoginError.
 */
package com.pribevia.lbase.net;

import com.pribevia.lbase.net.result.ApiResult;
import com.android.volley.DefaultRetryPolicy;
import com.pribevia.lbase.net.volley.DownloadError;
import com.pribevia.lbase.net.volley.LoginError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.pribevia.lbase.net.volley.VolleyRequest;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;

public class ApiDownloadRequest extends VolleyRequest<ApiResult> {
    /**
     * 解析响应并写入文件时使用的同步锁
     */
    private static final Object sDecodeLock = new Object();

    /**
     * 默认TIMEOUT为30s
     */
    private static final int TIMEOUT_MS = 30000;

    /**
     * 当请求出现超时的情况下重试的次数
     */
    private static final int MAX_RETRIES = 2;

    /**
     * 请求超时情况下按照指数级增长的速度重试
     */
    private static final float BACKOFF_MULT = 2f;

    /**
     * This is only handed back to callback.onStart.
     */
    private final LRequest request;
    private final String name;
    private final String path;

    /**
     * It must be non-null, since the constructor calls onStart on it.
     */
    private final ApiRequestCallback callback;

    /**
     * @param path 文件保存的目录
     * @param name 文件保存的名称
     */
    public ApiDownloadRequest(LRequest request,
                              int method,
                              String url,
                              String path,
                              String name,
                              ApiRequestCallback callback) {
        super(method, url);
        // DefaultRetryPolicy adds timeout times multiplier on each retry, so the timeouts are 30
        // s, then 90 s, then 270 s across the two retries.
        setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, MAX_RETRIES, BACKOFF_MULT));
        this.request = request;
        this.path = path;
        this.name = name;
        this.callback = callback;

        // This runs inside the constructor, so the callback hears of the start before the request
        // is queued.
        onStart();
    }

    private void onStart() {
        // 回调给调用者网络请求开始了
        callback.onStart(request, getMethod(), getUrl(), null);
    }

    @Override
    public Priority getPriority() {
        // With LOW priority, Volley's queue dispatches normal and higher-priority requests ahead
        // of downloads.
        return Priority.LOW;
    }

    @Override
    protected Response<ApiResult> parseNetworkResponse(NetworkResponse response) {
        // The static lock lets only one download at a time write its file, across all instances
        // and network threads.
        synchronized (sDecodeLock) {
            try {
                File file = doParse(response);
                // An empty body makes doParse return null, which counts as a download failure and
                // carries the response.
                if (file == null || !file.exists()) {
                    return Response.error(new DownloadError(response));
                } else {
                    ApiResult result = new ApiResult();
                    // The saved file's absolute path is the entire result.
                    result.add("ResultString", file.getAbsolutePath());
                    return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
                }
            } catch (OutOfMemoryError e) {
                return Response.error(new DownloadError(e));
            } catch (IOException e) {
                return Response.error(new DownloadError(e));
            }
        }
    }

    /**
     * 将响应数据写入到文件中，没有数据时返回null
     */
    private File doParse(NetworkResponse response) throws IOException {
        // Volley already holds the whole body in memory, and nothing is written when it is null or
        // empty.
        byte[] data = response.data;
        if (data != null && data.length > 0) {
            // FileOutputStream truncates an existing file with this name, so an earlier download
            // is replaced.
            File file = new File(path, name);
            // Missing parent directories are created first; if that fails, opening the stream
            // throws an IOException, which becomes a DownloadError.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            FileOutputStream fos = new FileOutputStream(file);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            try {
                bos.write(data);
            } finally {
                // Closing the buffered stream flushes it and closes fos as well, so the second
                // close has no further effect.
                bos.close();
                fos.close();
            }
            return file;
        }
        return null;
    }

    @Override
    protected void deliverResponse(ApiResult response) {
        // 返回给调用者结果
        callback.onComplete(response);
    }

    @Override
    public void deliverError(VolleyError error) {
        // Each branch picks a category and passes on the error's cause when there is one.
        // Otherwise it builds an exception of a fitting type from the category's message and
        // appends the HTTP status when a response is attached. For example, a ServerError with
        // status 500 and no cause becomes a ConnectException whose message ends with 500.
        Failed failed;
        Throwable throwable;

        if (error == null || error instanceof NetworkError) {
            failed = Failed.NET_ERROR;
            throwable = error.getCause();
            if (throwable == null) {
                String message = Failed.NET_ERROR.error();
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    message = message + "，错误码：" + networkResponse.statusCode;
                }
                throwable = new ConnectException(message);
            }
        } else if (error instanceof NoConnectionError) {
            failed = Failed.NET_ERROR;
            throwable = error.getCause();
            if (throwable == null) {
                String message = Failed.NET_ERROR.error();
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    message = message + "，错误码：" + networkResponse.statusCode;
                }
                throwable = new ConnectException(message);
            }
        } else if (error instanceof ServerError) {
            // Error responses from the server fall into the same network-error category as
            // connection failures.
            failed = Failed.NET_ERROR;
            throwable = error.getCause();
            if (throwable == null) {
                String message = Failed.NET_ERROR.error();
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    message = message + "，错误码：" + networkResponse.statusCode;
                }
                throwable = new ConnectException(message);
            }
        } else if (error instanceof TimeoutError) {
            // Timeouts get their own category and a TimeoutException, so callers can tell them
            // apart from connection failures.
            failed = Failed.NET_TIMEOUT_ERROR;
            throwable = error.getCause();
            if (throwable == null) {
                String message = Failed.NET_TIMEOUT_ERROR.error();
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    message = message + "，错误码：" + networkResponse.statusCode;
                }
                throwable = new TimeoutException(message);
            }
        } else if (error instanceof DownloadError) {
            // Errors built in parseNetworkResponse arrive here, and when one has no cause a
            // JSONException carries the download message.
            failed = Failed.DOWNLOAD_ERROR;
            throwable = error.getCause();
            if (throwable == null) {
                String message = Failed.DOWNLOAD_ERROR.error();
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    message = message + "，错误码：" + networkResponse.statusCode;
                }
                throwable = new JSONException(message);
            }
        } else if (error instanceof LoginError) {
            // For login errors only onLoginError is called, and onFailed is skipped.
            callback.onLoginError();
            return;
        } else {
            failed = Failed.OTHER;
            throwable = error.getCause();
            if (throwable == null) {
                String message = Failed.OTHER.error();
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    message = message + "，错误码：" + networkResponse.statusCode;
                }
                throwable = new Exception(message);
            }
        }

        // Every branch except the login one reaches this call.
        callback.onFailed(failed, throwable);
    }
}
