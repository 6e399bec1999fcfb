/*
 * Volley error that only wraps its cause and carries no NetworkResponse.
 */
package com.pribevia.lbase.net.volley;

import com.android.volley.VolleyError;

/**
 * 解析时抛出{@linkplain com.pribevia.lbase.net.AutoLoginException}，需要重新登录
 */
public class LoginError extends VolleyError {
    public LoginError(Throwable cause) {
        super(cause);
    }
}
