/*
 * OkHttp interceptor that, when the app's log switch is on, logs each request's URL with its
 * URL-decoded body, passes the request on down the chain, then logs the response code, message and
 * URL-decoded body. The switch is checked again after the call returns, and the response is handed
 * back to the caller unchanged.
 */
package com.pribevia.android.module.http

import android.net.Uri
import com.droid.base.utils.log.L
import com.pribevia.android.App
import java.nio.charset.Charset
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import okio.BufferedSource

const val HTTP_TAG = "HTTP_TAG"

class HttpLogInterceptor : Interceptor {
    companion object {
        private val UTF8 = Charset.forName("UTF-8")
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request();
        val url = request.url()

        if (App.get().isLogOpen()) {

            var requestParams = ""
            if (request.body() != null) {
                // writeTo serialises the request body into this local buffer so it can be read
                // back as text for the log.
                val buffer = Buffer()
                request.body()?.writeTo(buffer)

                //要对请求参数进行URL解码,否则获取到的中文字符是被URL编码过的
                requestParams = Uri.decode(buffer.readString(UTF8))
            }

            L.i("$HTTP_TAG  $url 请求参数：", requestParams)
        }

        val response = chain.proceed(request);


        if (App.get().isLogOpen()) {
            //打印请求结果
            L.i("$HTTP_TAG  $url 请求结果：", "code = ${response.code()},msg = ${response.message()}")

            var responseResult = ""

            if (response.body() != null) {
                val source: BufferedSource? = response?.body()?.source()
                // Asks the source to buffer the whole body; reading from a clone of that buffer
                // leaves the bytes in place for the caller to consume later.
                source?.request(Long.MAX_VALUE)
                val string = source?.buffer()?.clone()?.readString(UTF8)

                //要对请求参数进行URL解码,否则获取到的中文字符是被URL编码过的
                responseResult = Uri.decode(string)
            }

            L.i("$HTTP_TAG  $url 请求结果：", responseResult)

        }
        return response;
    }
}
