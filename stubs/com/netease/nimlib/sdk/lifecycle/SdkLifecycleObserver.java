// Stand-in for NetEase IM SDK's SdkLifecycleObserver (see README).
package com.netease.nimlib.sdk.lifecycle;

import com.netease.nimlib.sdk.Observer;

public interface SdkLifecycleObserver {
    /** An observer registered after the SDK has finished its init hears the result at once. */
    void observeMainProcessInitCompleteResult(Observer<Boolean> observer, boolean register);
}
