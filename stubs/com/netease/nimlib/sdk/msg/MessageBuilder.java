// Stand-in for NetEase IM SDK's MessageBuilder (see README): new messages from the logged-in account.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NimCore;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.UUID;

public class MessageBuilder {
    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum type, String text) {
        return create(sessionId, type, MsgTypeEnum.text, text, null);
    }

    public static IMMessage createLocationMessage(String sessionId, SessionTypeEnum type,
                                                  double latitude, double longitude, String address) {
        return create(sessionId, type, MsgTypeEnum.location, address,
                new LocationAttachment(latitude, longitude, address));
    }

    /** A copy of message's body for another session. */
    public static IMMessage createForwardMessage(IMMessage message, String sessionId, SessionTypeEnum type) {
        return create(sessionId, type, message.getMsgType(), message.getContent(), message.getAttachment());
    }

    private static IMMessage create(String sessionId, SessionTypeEnum type, MsgTypeEnum msgType,
                                    String content, MsgAttachment attachment) {
        return new IMMessage(UUID.randomUUID().toString(), sessionId, type, NimCore.get().getAccount(),
                msgType, content, attachment, System.currentTimeMillis());
    }
}
