package com.pribevia.android.module.http;

/**
 * The envelope every server answer comes in. code 0 is success, 7 an illegal ticket (ErrorCode.kt);
 * message says why a call failed. Subclasses add their own data field.
 */
public class BaseResponse {
    public int code;
    public String message;
}
