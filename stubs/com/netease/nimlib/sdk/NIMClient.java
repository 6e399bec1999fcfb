// Stand-in for NetEase IM SDK's NIMClient (the IM cloud and its SDK can't be had here; see README). The SDK stand-in
// reaches the IM relay of the server stand-in at SDKOptions.serverConfig.defaultLink (the app's chat host).
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {
    /** Starts the SDK; with a LoginInfo it logs that account in at once. */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        NimCore.init(context, info, options);
    }

    public static StatusCode getStatus() {
        return NimCore.get().getStatus();
    }

    /** Any of the service interfaces: AuthService, MsgService, MsgServiceObserve, UserService, … */
    public static <T> T getService(Class<T> clazz) {
        return clazz.cast(NimCore.get());
    }
}
