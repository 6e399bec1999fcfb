// Stand-in for NetEase IM SDK's MsgAttachment (see README).
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

/** What a non-text message carries; toJson is what travels through the relay. */
public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}
