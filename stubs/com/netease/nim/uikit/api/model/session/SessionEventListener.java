// Stand-in for NetEase IM UI kit's SessionEventListener (see README): taps in the chat screen.
package com.netease.nim.uikit.api.model.session;

import android.content.Context;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface SessionEventListener {
    void onAvatarClicked(Context context, IMMessage message);

    void onAvatarLongClicked(Context context, IMMessage message);

    /** A tap on the read state of one's own message. */
    void onAckMsgClicked(Context context, IMMessage message);
}
