/*
 * Uploads string fields and files as one multipart body through Volley, then parses the text
 * response through the callback. The constructor builds a MultipartEntity from the params' string
 * map and file parts, sets a 30-second timeout with no retries and fires onStart. Volley later
 * calls getBodyContentType and getBody, which serialize that entity, and calls
 * parseNetworkResponse on a worker thread. Parsing, delivery and error mapping follow the same
 * steps as the string request: parse exceptions become LoginError or ParseError, and deliverError
 * routes them to onLoginError or onFailed.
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

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;

public class ApiUploadRequest extends VolleyRequest<ApiResult> {

	private static final int TIMEOUT_MS = 30000;
	/**
	 * With no retries, a timed-out upload is never sent a second time.
	 */
	private static final int MAX_RETRIES = 0;
	private static final float BACKOFF_MULT = 0f;

	// 请求Params的编码
	protected static final String ENCODING = "UTF-8";

	/**
	 * Built once in the constructor, its boundary sets the Content-Type, and getBody writes it out
	 * in full on each call.
	 */
	private MultipartEntity mMultipartEntity;
	private final LRequest request;
	private final Params params;
	private final ApiRequestCallback callback;

	public ApiUploadRequest(LRequest request,
	                        int method,
	                        String url,
	                        Params params,
	                        ApiRequestCallback callback) {
		super(method, url);
		setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, MAX_RETRIES, BACKOFF_MULT));
		// The entity has to exist before the init methods add parts to it.
		this.mMultipartEntity = new MultipartEntity();
		this.request = request;
		this.params = params;
		this.callback = callback;

		// Setup the params
		initStringParams();
		// String parts are added before file parts, so they come first in the body.
		initFileParams();

		onStart();
	}

	private void onStart() {
		callback.onStart(request, getMethod(), getUrl(), params);
	}

	private void initStringParams() {
		if (params == null) {
			return;
		}
		// Each map entry becomes a UTF-8 text part under the same name.
		Iterator<Map.Entry<String, String>> entries = params.getMap().entrySet().iterator();
		while (entries.hasNext()) {
			Map.Entry<String, String> entry = entries.next();
			String key = entry.getKey();
			String value = entry.getValue();
			StringBody stringBody = null;
			try {
				stringBody = new StringBody(value, Charset.forName(ENCODING));
			} catch (UnsupportedEncodingException e) {
			}
			// A part whose body could not be built is left out, and the other parts are still
			// sent.
			if (stringBody != null) {
				mMultipartEntity.addPart(key, stringBody);
			}
		}
	}

	private void initFileParams() {
		if (params == null) {
			return;
		}
		// When params is set, getFileParts must not return null.
		List<Params.FilePart> fileParts = params.getFileParts();
		// Each file is sent under its part name as a FileBody, and its content is read only when
		// the entity is written.
		Iterator<Params.FilePart> iterator = fileParts.iterator();
		while (iterator.hasNext()) {
			Params.FilePart f = iterator.next();
			mMultipartEntity.addPart(f.name, new FileBody(f.file));
		}
	}

	@Override
	public String getBodyContentType() {
		// The value includes the multipart boundary, which must match the one getBody writes, so
		// both come from the same entity.
		return mMultipartEntity.getContentType().getValue();
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		// The whole body, file contents included, is built in memory on every call. If writing
		// fails (a file gone or unreadable), the request fails instead of sending a cut-off body.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			mMultipartEntity.writeTo(bos);
		} catch (IOException e) {
			// Wrapping the IOException as AuthFailureError lets it pass through the throws clause
			// of getBody.
			throw new AuthFailureError(e.getMessage(), e);
		}
		return bos.toByteArray();
	}

	@Override
	protected Response<ApiResult> parseNetworkResponse(NetworkResponse response) {
		String result;
		try {
			// The body is decoded with the header charset, or the platform default when that name
			// is not supported.
			result = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
		} catch (UnsupportedEncodingException uee) {
			result = new String(response.data);
		}

		ApiResult apiResult;
		try {
			// Called on Volley's network thread, where blocking work is acceptable but UI work is
			// not.
			apiResult = callback.onParseByChildThread(result);
		} catch (AutoLoginException e) {
			return Response.error(new LoginError(e));
		} catch (JSONException e) {
			return Response.error(new ParseError(e));
		}
		// The parsed cache headers let Volley store the response for this URL.
		return Response.success(apiResult, HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	protected void deliverResponse(ApiResult response) {
		// 返回给调用者结果
		callback.onComplete(response);
	}

	@Override
	public void deliverError(VolleyError error) {
		// For example, a NetworkError with status 502 and no cause gives Failed.NET_ERROR and a
		// ConnectException holding the category text plus 502.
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
			// Here the ParseError's cause is the JSONException thrown by onParseByChildThread.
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
			// onFailed is not called for login errors.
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

		// Reached once for each error that is not a login error.
		callback.onFailed(failed, throwable);
	}

	/**
	 * This matches the UTF-8 charset used for the string parts.
	 */
	@Override
	protected String getParamsEncoding() {
		return ENCODING;
	}
}
