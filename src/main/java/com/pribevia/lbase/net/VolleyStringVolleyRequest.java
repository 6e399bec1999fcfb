/*
 * Sends a GET or POST form request and turns the reply text into result objects through the
 * RequestCallback. The constructor calls onStart right away, so the callback sees the request
 * before it is queued. Volley reads getParams and getParamsEncoding for the form body. On the
 * worker thread, parseNetworkResponse decodes the bytes and runs the callback's
 * onParseByChildThread. deliverResponse or deliverError then passes the outcome to onComplete,
 * onFaild or onLoginError.
 */
package com.pribevia.lbase.net;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.pribevia.lbase.net.volley.LoginError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.pribevia.lbase.net.volley.VolleyRequest;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;

class VolleyStringVolleyRequest extends VolleyRequest<Object[]> {
    /**
     * No retries: an attempt that fails or times out after 30 seconds is reported straight away,
     * so Volley never sends a POST a second time.
     */
    private final static int MAX_RETRIES = 0; // 失败后重新请求次数
    private final static float BACKOFF_MULT = 0f; // 重连时间乘积
    /**
     * 连接超时时间
     */
    private final static int TIMEOUT_MS = 30 * 1000; // 连接超时时间

    /**
     * Returned by getParamsEncoding, so Volley percent-encodes the form keys and values as UTF-8.
     */
    protected static final String ENCODING = "UTF-8";

    private final Params params;
    private final RequestCallback callback;
    private final LRequest request;

    VolleyStringVolleyRequest(LRequest request, int method, String url, Params params, RequestCallback callback) {
        super(method, url);
        setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, MAX_RETRIES, BACKOFF_MULT));
        this.request = request;
        this.params = params;
        this.callback = callback;
        onStart();
    }

    private void onStart() {
        this.callback.onStart(request, getMethod(), getUrl(), params);
    }


    /**
     * For POST, Volley encodes this map as the form body. For GET, LRequest has already appended
     * params.getParams() to the URL. A null params gives a null map and no form body.
     */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params != null ? params.getMap() : null;
    }

    @Override
    protected Response<Object[]> parseNetworkResponse(NetworkResponse response) {
        String json;
        try {
            // The charset comes from the Content-Type header, and Volley's parseCharset defaults
            // to ISO-8859-1 when the header names none. If the named charset is unknown, the bytes
            // are decoded with the platform default charset instead.
            json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            json = new String(response.data);
        }
        Object[] result;
        try {
            // The subclass parser runs here, off the main thread. AutoLoginException becomes a
            // LoginError and JSONException becomes a ParseError, and deliverError maps these to
            // onLoginError and JSON_ERROR. No other exception type is caught here.
            result = callback.onParseByChildThread(json);
        } catch (AutoLoginException e) {
            return Response.error(new LoginError(e));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
        // On success, the parsed array is what deliverResponse later passes to onComplete, along
        // with cache headers taken from the response.
        return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(Object[] response) {
        this.callback.onComplete(response);
    }

    @Override
    public void deliverError(VolleyError error) {
        // NetworkError, NoConnectionError and ServerError all map to NET_ERROR. Where a cause is
        // missing, a ConnectException is built, and its message gets the status code when a
        // response exists. For example, a 500 gives the NET_ERROR text followed by "，错误码：500".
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
        } else if (error instanceof ParseError) {
            String message = Failed.JSON_ERROR.error();
            Throwable throwable = error.getCause();
            if (throwable == null) {
                throwable = new Exception(error.networkResponse != null ? message + "，错误码：" + error.networkResponse.statusCode : message);
            }
            this.callback.onFaild(Failed.JSON_ERROR, throwable);
        } else if (error instanceof LoginError) {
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

    @Override
    protected String getParamsEncoding() {
        return ENCODING;
    }
}
