// Stand-in for NetEase IM UI kit's MsgForwardFilter (see README): true keeps "转发" off a message's menu.
package com.netease.nim.uikit.business.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface MsgForwardFilter {
    boolean shouldIgnore(IMMessage message);
}
