// Stand-in for NetEase IM SDK's LoginInfo (see README).
package com.netease.nimlib.sdk.auth;

import java.io.Serializable;

/** An IM account and its token, as the app's login returns them. */
public class LoginInfo implements Serializable {
    private final String account;
    private final String token;

    public LoginInfo(String account, String token) {
        this.account = account;
        this.token = token;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "LoginInfo{account=" + account + "}";
    }
}
