// Stand-in for NetEase IM SDK's MsgStatusEnum (see README).
package com.netease.nimlib.sdk.msg.constant;

/** Sent messages go sending → success (or fail) → read once the partner read them; received ones unread → read. */
public enum MsgStatusEnum {
    sending,
    success,
    fail,
    unread,
    read
}
