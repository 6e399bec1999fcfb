// Stand-in for NetEase IM UI kit's OnlineStateContentProvider (see README): the app words an account's online state.
package com.netease.nim.uikit.api.model.main;

public interface OnlineStateContentProvider {
    String getDetailDisplay(String account);

    String getSimpleDisplay(String account);
}
