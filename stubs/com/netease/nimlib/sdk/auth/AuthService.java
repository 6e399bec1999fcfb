// Stand-in for NetEase IM SDK's AuthService (see README).
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;

public interface AuthService {
    /** Logs in at the relay; a wrong token fails with code 302. */
    InvocationFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
