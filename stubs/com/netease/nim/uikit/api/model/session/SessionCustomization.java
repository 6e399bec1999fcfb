// Stand-in for NetEase IM UI kit's SessionCustomization (see README): what an app changes in the chat screen.
package com.netease.nim.uikit.api.model.session;

import android.app.Activity;
import android.content.Intent;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;

public class SessionCustomization implements Serializable {
    /** The chat screen's background colour; 0 leaves it. */
    public int backgroundColor;
    public boolean withSticker;

    public MsgAttachment createStickerAttachment(String category, String item) {
        return null;
    }

    /** The one-line text that stands for a message the chat screen has no view for. */
    public String getMessageDigest(IMMessage message) {
        return message.getContent();
    }

    /** Asked before each message the user sends; false keeps it back. */
    public boolean isAllowSendMessage(IMMessage message) {
        return true;
    }

    /** Results of activities started from the chat screen. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
