// Stand-in for NetEase IM UI kit's OnlineStateChangeObserver (see README). The relay reports no presence, so it never fires.
package com.netease.nim.uikit.api.model.main;

import java.util.Set;

public interface OnlineStateChangeObserver {
    void onlineStateChange(Set<String> accounts);
}
