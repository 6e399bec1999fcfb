/*
 * Shared base giving each of the library's Volley requests an HTTP method and URL.
 */
package com.pribevia.lbase.net.volley;

import com.android.volley.Request;

/**
 * Volley的{@linkplain Request}，错误由子类的deliverError处理，不用ErrorListener
 */
public abstract class VolleyRequest<T> extends Request<T> {
    public VolleyRequest(int method, String url) {
        // With a null ErrorListener, errors reach callers only through a subclass's deliverError
        // override.
        super(method, url, null);
    }
}
