// Stand-in for NetEase IM UI kit's MsgRevokeFilter (see README): true keeps "撤回" off a message's menu.
package com.netease.nim.uikit.business.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface MsgRevokeFilter {
    boolean shouldIgnore(IMMessage message);
}
