/*
 * Shows a TipsAttachment's content as plain centered text with no bubble or head image. It uses
 * the same tips layout as BaseTipsViewHolder but has no click dialog or copy action. For any other
 * attachment type the label keeps its previous text.
 */
package com.pribevia.android.module.chat.message.viewholder;

import android.widget.TextView;

import com.pribevia.android.R;
import com.pribevia.android.module.chat.message.TipsAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

class TipsViewHolder extends MsgViewHolderBase {
    private TextView textView;

    public TipsViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        // Same label id as BaseTipsViewHolder, since both inflate message_item_tips.
        textView = (TextView) view.findViewById(R.id.message_item_notification_label);
    }

    @Override
    public void bindContentView() {
        MsgAttachment msgAttachment = message.getAttachment();
        if (msgAttachment instanceof TipsAttachment) {
            TipsAttachment tipsAttachment = (TipsAttachment) msgAttachment;
            // Content is shown as is. TextView shows null text as empty.
            textView.setText(tipsAttachment.getContent());
        }
    }

    @Override
    public int getContentResId() {
        return R.layout.message_item_tips;
    }

    /**
     * Centered without a head image, like the other tip holders.
     */
    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected boolean isShowBubble() {
        return false;
    }

    @Override
    protected boolean isShowHeadImage() {
        return false;
    }

    @Override
    protected boolean onItemLongClick() {
        return true;
    }
}
