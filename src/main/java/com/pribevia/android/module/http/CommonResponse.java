package com.pribevia.android.module.http;

/**
 * A server answer whose payload is read as T; handled by HttpCallback.
 */
public class CommonResponse<T> extends BaseResponse {
    public T data;
}
