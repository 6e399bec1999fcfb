/*
 * Sends a request with string form params through Volley and hands the text body to the callback
 * to parse. The constructor sets a 30-second timeout with no retries and fires onStart. Volley
 * reads the params through getParams and encodes them as UTF-8, then calls parseNetworkResponse on
 * a worker thread, which decodes the body and lets onParseByChildThread build the ApiResult. An
 * AutoLoginException or JSONException thrown while parsing becomes a LoginError or ParseError.
 * deliverError routes those to onLoginError or to onFailed with a category, and successes reach
 * onComplete.
 */
package com.pribevia.lbase.net;

import com.pribevia.lbase.net.result.ApiResult;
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

class ApiStringRequest extends VolleyRequest<ApiResult> {

    /** 默认TIMEOUT为30s */
    private static final int TIMEOUT_MS = 30000;
    /** 当请求出现超时的情况下重试的次数 */
    private static final int MAX_RETRIES = 0;
    /** 请求超时情况下按照指数级增长的速度重试  */
    private static final float BACKOFF_MULT = 0f;
    /** 请求Params的编码 */
    protected static final String ENCODING = "UTF-8";

    private final LRequest request;
    /**
     * When this is null, getParams returns null and no form params are sent.
     */
    private final Params params;
    private final ApiRequestCallback callback;

    ApiStringRequest(LRequest request,
                     int method,
                     String url,
                     Params params,
                     ApiRequestCallback callback) {
        super(method, url);
        // With zero retries and a zero multiplier, a timeout fails after 30 s and Volley never
        // resends the request.
        setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, MAX_RETRIES, BACKOFF_MULT));
        this.request = request;
        this.params = params;
        this.callback = callback;

        // This fires inside the constructor, so callback must be non-null and onStart runs before
        // the request is queued.
        onStart();
    }

    private void onStart() {
        callback.onStart(request, getMethod(), getUrl(), params);
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Volley's default body builder reads this map and encodes it with getParamsEncoding.
        return params != null ? params.getMap() : null;
    }

    @Override
    protected Response<ApiResult> parseNetworkResponse(NetworkResponse response) {
        String result;
        try {
            // The charset comes from the Content-Type header, with Volley's default when none is
            // given, and a name that is not supported falls back to the platform default.
            result = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            result = new String(response.data);
        }

        ApiResult apiResult;
        try {
            // This runs on Volley's network thread, so slow parsing is acceptable here but
            // touching views is not.
            apiResult = callback.onParseByChildThread(result);
        } catch (AutoLoginException e) {
            return Response.error(new LoginError(e));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
        // Parsing the cache headers lets Volley store the raw response for this URL.
        return Response.success(apiResult, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(ApiResult response) {
        callback.onComplete(response);
    }

    @Override
    public void deliverError(VolleyError error) {
        // Each branch picks a Failed category and reuses the error's cause. Without a cause it
        // builds an exception of a fitting type from the category message and appends the status
        // code when a response is attached. For example, a TimeoutError with no cause and no
        // response becomes a TimeoutException holding just the timeout message.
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
        } else if (error instanceof ParseError) {
            // Parse failures arrive with the JSONException from onParseByChildThread as their
            // cause, so onFailed receives that exception.
            failed = Failed.JSON_ERROR;
            throwable = error.getCause();
            if (throwable == null) {
                String message = Failed.JSON_ERROR.error();
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    message = message + "，错误码：" + networkResponse.statusCode;
                }
                throwable = new Exception(message);
            }
        } else if (error instanceof LoginError) {
            // Login errors end here without any call to onFailed.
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

        // Every error except a login error reaches this call once.
        callback.onFailed(failed, throwable);
    }

    /**
     * UTF-8 is used both for encoding the params and for the charset in the form Content-Type that
     * Volley builds.
     */
    @Override
    protected String getParamsEncoding() {
        return ENCODING;
    }
}
