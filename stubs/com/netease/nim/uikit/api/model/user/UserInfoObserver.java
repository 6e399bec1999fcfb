// Stand-in for NetEase IM UI kit's UserInfoObserver (see README).
package com.netease.nim.uikit.api.model.user;

import java.util.List;

public interface UserInfoObserver {
    /** The accounts whose name or avatar the relay reported. */
    void onUserInfoChanged(List<String> accounts);
}
