// Stand-in for NetEase IM SDK's StatusCode (see README).
package com.netease.nimlib.sdk;

/** The login state of the IM account. */
public enum StatusCode {
    UNLOGIN("未登录"),
    LOGINING("正在登录"),
    LOGINED("已登录"),
    PWD_ERROR("帐号或密码错误");

    private final String desc;

    StatusCode(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    /** True when nothing is logged in or logging in, so the app has to log in again. */
    public boolean shouldReLogin() {
        return this == UNLOGIN || this == PWD_ERROR;
    }
}
