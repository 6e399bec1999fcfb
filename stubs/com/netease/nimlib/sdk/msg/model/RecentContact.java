// Stand-in for NetEase IM SDK's RecentContact (see README).
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.Map;

/** A conversation as the list shows it: its newest message and how many received ones are unread. */
public class RecentContact {
    private final IMMessage last;
    private final String fromNick;
    private final int unreadCount;

    public RecentContact(IMMessage last, String fromNick, int unreadCount) {
        this.last = last;
        this.fromNick = fromNick;
        this.unreadCount = unreadCount;
    }

    public String getContactId() {
        return last.getSessionId();
    }

    public String getFromAccount() {
        return last.getFromAccount();
    }

    public String getFromNick() {
        return fromNick;
    }

    public SessionTypeEnum getSessionType() {
        return last.getSessionType();
    }

    public String getRecentMessageId() {
        return last.getUuid();
    }

    public MsgTypeEnum getMsgType() {
        return last.getMsgType();
    }

    public MsgStatusEnum getMsgStatus() {
        return last.getStatus();
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public String getContent() {
        return last.getContent();
    }

    public long getTime() {
        return last.getTime();
    }

    public MsgAttachment getAttachment() {
        return last.getAttachment();
    }

    /**
     * This stub always returns 0. The SDK's RecentContact returns the tag last set with setTag.
     */
    public long getTag() {
        return 0;
    }

    /**
     * This stub always returns null. The SDK's RecentContact returns the map last set with
     * setExtension.
     */
    public Map<String, Object> getExtension() {
        return null;
    }
}
