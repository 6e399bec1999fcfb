package com.pribevia.android.common;

/**
 * 认证
 */
public class AuthenticationBean {

}
