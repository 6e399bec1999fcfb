/*
 * Builds a multipart POST body from Params at construction, sends it, then parses and reports the
 * reply through the RequestCallback. The constructor fills mMultipartEntity with text parts and
 * then file parts before calling onStart, so the body is already laid out when the callback is
 * told the request started. Volley later calls getBodyContentType and getBody, and getBody writes
 * the entity into memory. parseNetworkResponse, deliverResponse and deliverError then take the
 * same path as the string request, ending in onComplete, onFaild or onLoginError.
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

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;

/**
 * Multipart request. Every map entry becomes a UTF-8 text part, and every entry of getFileParts
 * becomes a file part. Response parsing and error mapping match the string request.
 */
public class VolleyUploadVolleyRequest extends VolleyRequest<Object[]> {
    /**
     * No retries, so an upload is sent at most once and fails after one 30-second timeout.
     */
    private final static int MAX_RETRIES = 0; // 失败后重新请求次数
    private final static float BACKOFF_MULT = 0f; // 重连时间乘积
    /**
     * 连接超时时间
     */
    private final static int TIMEOUT_MS = 30 * 1000; // 连接超时时间

    /**
     * Used both for the text parts' charset and by getParamsEncoding.
     */
    protected static final String ENCODING = "UTF-8";

    private final Params params;
    private final RequestCallback callback;
    private final LRequest request;

    public VolleyUploadVolleyRequest(LRequest request, int method, String url, Params params, RequestCallback callback) {
        super(method, url);
        setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, MAX_RETRIES, BACKOFF_MULT));
        this.request = request;
        this.params = params;
        this.callback = callback;
        // The order matters: text parts are added before file parts, so in the body they come
        // ahead of the files.
        initStringParams();
        initFileParams();
        onStart();
    }

    private void onStart() {
        this.callback.onStart(request, getMethod(), getUrl(), params);
    }

    /**
     * Field initializers run right after super() and before the constructor body, so the entity
     * exists when initStringParams and initFileParams add to it. Its boundary is fixed once here
     * and shared by getBodyContentType and getBody, which must agree.
     */
    private MultipartEntity mMultipartEntity = new MultipartEntity();

    private void initStringParams() {
        if (params == null) {
            return;
        }
        // When params is present, getMap() must return a non-null map, because the loop below
        // iterates it directly.
        Map<String, String> map = params.getMap();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            StringBody stringBody = null;
            try {
                // The catch is empty, so if a body can't be built, stringBody stays null and the
                // null check below leaves that key out of the body.
                stringBody = new StringBody(value, Charset.forName(ENCODING));
            } catch (UnsupportedEncodingException e) {
            }
            if (stringBody != null) {
                mMultipartEntity.addPart(key, stringBody);
            }
        }
    }

    private void initFileParams() {
        if (params == null) {
            return;
        }
        // Each FilePart becomes a FileBody under its name. The file's bytes are not read here;
        // they are read later, when getBody writes the entity.
        for (Params.FilePart f : params.getFileParts()) {
            mMultipartEntity.addPart(f.name, new FileBody(f.file));
        }
    }

    @Override
    public String getBodyContentType() {
        // Gives the multipart/form-data type with this entity's boundary, which is the same
        // boundary writeTo puts between parts in getBody.
        return mMultipartEntity.getContentType().getValue();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // The whole body, file contents included, is built in memory before sending, so memory use
        // grows with the size of the files.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            mMultipartEntity.writeTo(bos);
        } catch (IOException e) {
            // A part that can't be read (a file gone or unreadable) fails the request instead of
            // sending a cut-off body.
            throw new AuthFailureError(e.getMessage(), e);
        }

        return bos.toByteArray();
    }

    @Override
    protected Response<Object[]> parseNetworkResponse(NetworkResponse response) {
        String json;
        try {
            // The reply is decoded with the charset from the Content-Type header. If that charset
            // name is unknown, the platform default is used instead.
            json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            json = new String(response.data);
        }
        Object[] result;
        try {
            // The parser runs off the main thread. AutoLoginException becomes a LoginError and
            // JSONException becomes a ParseError, which deliverError then maps to onLoginError and
            // JSON_ERROR.
            result = callback.onParseByChildThread(json);
        } catch (AutoLoginException e) {
            return Response.error(new LoginError(e));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
        return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(Object[] response) {
        this.callback.onComplete(response);
    }

    @Override
    public void deliverError(VolleyError error) {
        // Same mapping as the string request. Errors with a cause pass it through; errors without
        // one get a new exception whose message adds the status code when there is a response, for
        // example "，错误码：413".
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
            // A LoginError skips onFaild and only calls onLoginError. It is raised when the parser
            // throws AutoLoginException.
            this.callback.onLoginError();
        } else {
            // Anything else, such as the AuthFailureError thrown by getBody when a file part can't
            // be read, is reported as OTHER.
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
