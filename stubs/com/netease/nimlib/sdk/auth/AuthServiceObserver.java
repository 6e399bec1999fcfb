// Stand-in for NetEase IM SDK's AuthServiceObserver (see README).
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

public interface AuthServiceObserver {
    /** register true adds the observer, false removes it; it hears each change of the login state. */
    void observeOnlineStatus(Observer<StatusCode> observer, boolean register);
}
