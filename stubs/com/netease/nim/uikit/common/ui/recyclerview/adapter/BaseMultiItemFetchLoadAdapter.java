// Stand-in for NetEase IM UI kit's message list adapter (see README): the rows of one chat, in time order, each from the
// view holder that fits its message (the app's registered holders for custom attachments, the tip holder for tips).
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderText;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class BaseMultiItemFetchLoadAdapter {
    private final ViewGroup container;
    private final SessionCustomization customization;
    private final List<IMMessage> items = new ArrayList<>();

    public BaseMultiItemFetchLoadAdapter(ViewGroup container, SessionCustomization customization) {
        this.container = container;
        this.customization = customization;
    }

    public SessionCustomization getCustomization() {
        return customization;
    }

    /** Adds the message's row, or renews it when the message is already shown. */
    public void add(IMMessage message) {
        int old = indexOf(message);
        if (old >= 0) {
            items.remove(old);
            container.removeViewAt(old);
        }
        int i = items.size();
        while (i > 0 && items.get(i - 1).getTime() > message.getTime()) {
            i--;
        }
        MsgViewHolderBase holder = createHolder(message);
        View row = holder.createView(container.getContext());
        holder.bind(message);
        items.add(i, message);
        container.addView(row, i);
    }

    /** Renews the message's row if it is shown. */
    public void update(IMMessage message) {
        if (indexOf(message) >= 0) {
            add(message);
        }
    }

    private int indexOf(IMMessage message) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getUuid().equals(message.getUuid())) {
                return i;
            }
        }
        return -1;
    }

    private MsgViewHolderBase createHolder(IMMessage message) {
        Class<? extends MsgViewHolderBase> type = null;
        if (message.getMsgType() == MsgTypeEnum.tip) {
            type = NimUIKitImpl.getTipMsgViewHolder();
        } else if (message.getMsgType() == MsgTypeEnum.custom) {
            type = NimUIKitImpl.getMsgItemViewHolder(message.getAttachment());
        }
        if (type == null) {
            type = MsgViewHolderText.class;
        }
        try {
            Constructor<? extends MsgViewHolderBase> constructor =
                    type.getDeclaredConstructor(BaseMultiItemFetchLoadAdapter.class);
            constructor.setAccessible(true);
            return constructor.newInstance(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("view holder " + type + " needs a constructor taking the adapter", e);
        }
    }
}
