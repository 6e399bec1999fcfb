/*
 * Saves a GET response body to a file and reports the file's path through a RequestCallback. The
 * constructor sets the retry policy and calls the callback's onStart at once, so onStart fires
 * while LRequest builds the request, before it is queued. On a Volley worker thread,
 * parseNetworkResponse writes the bytes to path/name under a lock shared by every instance and
 * returns either the path or a DownloadError. deliverResponse then passes the path to onComplete,
 * and deliverError sorts the Volley error into a Failed code for onFaild, or calls onLoginError.
 */
package com.pribevia.lbase.net;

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

public class VolleyDownloadVolleyRequest extends VolleyRequest<String> {
    /**
     * With DefaultRetryPolicy, a retryable failure is tried again up to two more times, so there
     * are at most three attempts. Each retry adds timeout times BACKOFF_MULT to the timeout, so
     * the timeouts run 30 s, then 90 s, then 270 s.
     */
    private final static int MAX_RETRIES = 2; // 失败后重新请求次数
    private final static float BACKOFF_MULT = 2f; // 重连时间乘积
    /**
     * 连接超时时间
     */
    private final static int TIMEOUT_MS = 30 * 1000; // 连接超时时间

    private final RequestCallback callback;
    private final String path;
    private final String name;
    private final LRequest request;

    public VolleyDownloadVolleyRequest(LRequest request, int method, String url, String path, String name, RequestCallback callback) {
        super(method, url);
        setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, MAX_RETRIES, BACKOFF_MULT));
        this.request = request;
        this.path = path;
        this.name = name;
        this.callback = callback;
        onStart();
    }

    private void onStart() {
        this.callback.onStart(request, getMethod(), getUrl(), null);
    }

    @Override
    public Priority getPriority() {
        // LOW lets Volley's priority queue take queued requests of higher priority ahead of
        // waiting downloads.
        return Priority.LOW;
    }

    /**
     * A static lock, so across all instances only one response body is written to disk at a time.
     * Two downloads aimed at the same path and name therefore never write into the same file at
     * once.
     */
    private static final Object sDecodeLock = new Object();

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        synchronized (sDecodeLock) {
            try {
                File file = doParse(response);
                if (file != null && file.exists()) {
                    return Response.success(file.getPath(), HttpHeaderParser.parseCacheHeaders(response));
                } else {
                    // A missing or empty body (doParse returns null) also ends as a DownloadError,
                    // which carries the response and so its status code.
                    return Response.error(new DownloadError(response));
                }
            } catch (OutOfMemoryError e) {
                // An OutOfMemoryError while building the file becomes a DownloadError, so it
                // reaches onFaild as DOWNLOAD_ERROR instead of propagating out of the worker
                // thread.
                return Response.error(new DownloadError(e));
            } catch (IOException e) {
                return Response.error(new DownloadError(e));
            }
        }
    }

    /**
     * Writes the whole body to path/name and creates any missing parent folders first. An existing
     * file is replaced, because FileOutputStream opens it without append. Returns null and writes
     * nothing when the body is null or empty.
     */
    private File doParse(NetworkResponse response) throws IOException {
        byte[] data = response.data;
        if (data != null && data.length > 0) {
            File file = new File(path, name);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            FileOutputStream fos = new FileOutputStream(file);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            try {
                bos.write(data);
            } finally {
                // Closing the buffered stream flushes its buffer into fos, so the file is complete
                // before it is returned.
                bos.close();
                fos.close();
            }
            return file;
        } else {
            return null;
        }
    }

    @Override
    protected void deliverResponse(String response) {
        this.callback.onComplete(response);
    }

    @Override
    public void deliverError(VolleyError error) {
        // Errors are checked in this order. Each branch keeps the error's cause if it has one;
        // otherwise it builds an exception whose message adds the HTTP status when a response
        // exists. For example, a 404 gives the NET_ERROR text followed by "，错误码：404".
        if (error != null && (error instanceof NetworkError
                || error instanceof NoConnectionError
                || error instanceof ServerError)) {
            String message = Failed.NET_ERROR.error();
            Throwable throwable = error.getCause();
            if (throwable == null) {
                throwable = new ConnectException(error.networkResponse != null ? message + "，错误码：" + error.networkResponse.statusCode : message);
            }
            this.callback.onFaild(Failed.NET_ERROR, throwable);
        } else if (error instanceof TimeoutError) {
            String message = Failed.NET_TIMEOUT_ERROR.error();
            Throwable throwable = error.getCause();
            if (throwable == null) {
                throwable = new TimeoutException(error.networkResponse != null ? message + "，错误码：" + error.networkResponse.statusCode : message);
            }
            this.callback.onFaild(Failed.NET_TIMEOUT_ERROR, throwable);
        } else if (error instanceof DownloadError) {
            String message = Failed.DOWNLOAD_ERROR.error();
            Throwable throwable = error.getCause();
            if (throwable == null) {
                // A DownloadError without a cause is reported to the callback wrapped in a
                // JSONException that holds the message.
                throwable = new JSONException(error.networkResponse != null ? message + "，错误码：" + error.networkResponse.statusCode : message);
            }
            this.callback.onFaild(Failed.DOWNLOAD_ERROR, throwable);
        } else if (error instanceof LoginError) {
            // A LoginError only triggers onLoginError and never reaches onFaild.
            // parseNetworkResponse in this class creates only DownloadError, never LoginError.
            this.callback.onLoginError();
        } else {
            String message = Failed.OTHER.error();
            Throwable throwable = error.getCause();
            if (throwable == null) {
                throwable = new Exception(error.networkResponse != null ? message + "，错误码：" + error.networkResponse.statusCode : message);
            }
            this.callback.onFaild(Failed.OTHER, throwable);
        }
    }

}
