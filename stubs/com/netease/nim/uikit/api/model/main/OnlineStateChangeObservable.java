// Stand-in for NetEase IM UI kit's online-state observable (see README). The relay reports no presence, so nothing ever
// changes and no observer needs keeping.
package com.netease.nim.uikit.api.model.main;

public class OnlineStateChangeObservable {
    public void registerOnlineStateChangeListeners(OnlineStateChangeObserver observer, boolean register) {
    }
}
