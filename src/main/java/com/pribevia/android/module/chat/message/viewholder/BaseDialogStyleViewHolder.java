/*
 * Renders a chat message whose attachment is a BaseDialogAttachment as a card in a bubble beside
 * the head image, with a text body and refuse and agree buttons. The framework calls
 * inflateContentView to look up the three text views and then bindContentView. That method sets
 * the body from the attachment's "msg" field and hands off to the subclass's onBindContent.
 * Subclasses wire the buttons to the chat view model from getViewModel. After a handled click they
 * call updateClickButton, which stores a "hasClick" marker on the message; updateButtonState reads
 * that marker on each bind to pick the button color.
 */
package com.pribevia.android.module.chat.message.viewholder;

import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ColorUtils;
import com.pribevia.android.R;
import com.pribevia.android.module.chat.BossChatActivity;
import com.pribevia.android.module.chat.GeekChatActivity;
import com.pribevia.android.module.chat.message.BaseDialogAttachment;
import com.pribevia.android.module.chat.viewmodel.BaseChatViewModel;
import com.pribevia.android.module.chat.viewmodel.BossChatViewModel;
import com.pribevia.android.module.chat.viewmodel.GeekChatViewModel;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.util.HashMap;
import java.util.Map;

abstract class BaseDialogStyleViewHolder extends MsgViewHolderBase {
    /**
     * Value stored under "hasClick". updateButtonState only tests whether the key is present, so
     * the string's content is never read.
     */
    private static final String CLICK_VALUE = "1";

    protected TextView textView;
    protected TextView tvRefuse;
    protected TextView tvAgree;

    public BaseDialogStyleViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /**
     * Cached after the first successful lookup. It stays null while the context is neither chat
     * activity, so getViewModel retries on every call in that case.
     */
    protected BaseChatViewModel baseChatViewModel;

    /**
     * Returns the cached model, or fetches the activity-scoped view model: BossChatViewModel for
     * BossChatActivity and GeekChatViewModel for GeekChatActivity. Any other context yields null,
     * which every caller here checks before use.
     */
    protected BaseChatViewModel getViewModel() {
        if (baseChatViewModel != null) {
            return baseChatViewModel;
        }
        if (context instanceof BossChatActivity) {
            BossChatActivity bossChatActivity = (BossChatActivity) context;
            // ViewModelProvider with the activity as owner hands back the same instance while that
            // activity lives, so all holders in one chat share one model.
            baseChatViewModel = new ViewModelProvider(bossChatActivity)
                    .get(BossChatViewModel.class);
        } else if (context instanceof GeekChatActivity) {
            GeekChatActivity geekChatActivity = (GeekChatActivity) context;
            baseChatViewModel = new ViewModelProvider(geekChatActivity)
                    .get(GeekChatViewModel.class);
        }
        return baseChatViewModel;
    }

    @Override
    public void inflateContentView() {
        textView = (TextView) view.findViewById(R.id.tvContent);
        tvRefuse = (TextView) view.findViewById(R.id.tvRefuse);
        tvAgree = (TextView) view.findViewById(R.id.tvAgree);
    }

    @Override
    public void bindContentView() {
        MsgAttachment msgAttachment = message.getAttachment();
        // Other attachment types leave the views untouched.
        if (msgAttachment instanceof BaseDialogAttachment) {
            BaseDialogAttachment baseDialogAttachment = (BaseDialogAttachment) msgAttachment;
            JSONObject jsonObject = baseDialogAttachment.getContent();
            // With null content the body keeps its previous text, but onBindContent still runs.
            if (jsonObject != null) {
                textView.setText(jsonObject.getString("msg"));
            }
            onBindContent(baseDialogAttachment);
        }
    }

    abstract void onBindContent(BaseDialogAttachment baseDialogAttachment);

    /**
     * Uses color_02B28C while no "hasClick" value exists and color_C8C7CB once one does. A null
     * message leaves the color unchanged. The empty map made for a null extension only allows the
     * lookup and is not stored.
     */
    protected void updateButtonState(TextView tv) {
        if (message != null) {
            Map<String, Object> localExtension = message.getLocalExtension();
            if (localExtension == null) {
                localExtension = new HashMap<>();
            }
            if (localExtension.get("hasClick") == null) {
                tv.setTextColor(ColorUtils.getColor(R.color.color_02B28C));
            } else {
                tv.setTextColor(ColorUtils.getColor(R.color.color_C8C7CB));
            }
        }
    }

    /**
     * Stores CLICK_VALUE under "hasClick", writes the map back with setLocalExtension and saves
     * the message through MsgService, then recolors tv. setLocalExtension must come before
     * updateButtonState, because a map created here for a null extension is otherwise not visible
     * to it. Does nothing for non-dialog attachments.
     */
    protected void updateClickButton(TextView tv) {
        if (message.getAttachment() instanceof BaseDialogAttachment) {
            Map<String, Object> localExtension = message.getLocalExtension();
            if (localExtension == null) {
                localExtension = new HashMap<>();
            }
            localExtension.put("hasClick", CLICK_VALUE);
            message.setLocalExtension(localExtension);
            // Saves the marker with the message itself, so a later bind of the same message, in
            // this holder or another, sees the clicked state.
            NIMClient.getService(MsgService.class).updateIMMessage(message);
            updateButtonState(tv);
        }
    }

    @Override
    public int getContentResId() {
        return R.layout.message_item_dialog_card;
    }

    @Override
    protected boolean isMiddleItem() {
        return false;
    }

    @Override
    protected boolean isShowBubble() {
        return true;
    }

    @Override
    protected boolean isShowHeadImage() {
        return true;
    }
}
