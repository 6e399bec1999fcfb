// Stand-in for NetEase IM SDK's MsgServiceObserve (see README). register true adds, false removes.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MsgServiceObserve {
    /** The conversations whose newest message or unread count changed. */
    void observeRecentContact(Observer<List<RecentContact>> observer, boolean register);

    /** A message whose status (sent, failed, read) or body changed. */
    void observeMsgStatus(Observer<IMMessage> observer, boolean register);

    /** A removed conversation; null when all of them went (logout). */
    void observeRecentContactDeleted(Observer<RecentContact> observer, boolean register);

    void observeCustomNotification(Observer<CustomNotification> observer, boolean register);

    /** Messages new on this device: received ones and those the server sent in this account's name. */
    void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register);
}
