// Stand-in for NetEase IM SDK's MsgService (see README).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MsgService {
    /** Sends through the relay; resend sends a failed message again. */
    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    /** Newest conversation first. */
    InvocationFuture<List<RecentContact>> queryRecentContacts();

    RecentContact queryRecentContact(String sessionId, SessionTypeEnum sessionType);

    /** Keeps the message's local extension on this device. */
    void updateIMMessage(IMMessage message);

    void registerCustomAttachmentParser(MsgAttachmentParser parser);

    /** The session's messages, oldest first (the chat screen's history). */
    List<IMMessage> queryMessages(String sessionId, SessionTypeEnum sessionType);

    /** Marks the session's received messages read, here and at the relay. */
    void clearUnreadCount(String sessionId, SessionTypeEnum sessionType);

    /** Takes back one's own message; both sides then see a tip in its place. */
    void revokeMessage(IMMessage message);
}
