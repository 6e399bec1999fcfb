/*
 * Logging sink for OkHttp's HttpLoggingInterceptor that forwards every message to LogUtils at info
 * level.
 */
package com.pribevia.android.module.http

import com.blankj.utilcode.util.LogUtils
import okhttp3.logging.HttpLoggingInterceptor

class HttpLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        LogUtils.i(message)
    }
}
