/*
 * Dialog card for a WeChat exchange request. The buttons pass true or false to
 * handleGetWeChatMessage on the chat view model. Only the agree path records the click and
 * recolors the agree button.
 */
package com.pribevia.android.module.chat.message.viewholder;

import com.pribevia.android.module.chat.message.BaseDialogAttachment;
import com.pribevia.android.module.chat.viewmodel.BaseChatViewModel;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

class ExchangeWechatViewHolder extends BaseDialogStyleViewHolder {

    public ExchangeWechatViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    void onBindContent(BaseDialogAttachment baseDialogAttachment) {
        // Recolors on every bind so a recycled holder matches this message's stored click state.
        updateButtonState(tvAgree);
        tvAgree.setOnClickListener(v -> {
            BaseChatViewModel baseChatViewModel = getViewModel();
            if (baseChatViewModel != null) {
                baseChatViewModel.handleGetWeChatMessage(true);
                // Marking happens after the view model call and only inside the null check.
                // Without a view model nothing is recorded.
                updateClickButton(tvAgree);
            }
        });
        tvRefuse.setOnClickListener(v -> {
            BaseChatViewModel baseChatViewModel = getViewModel();
            if (baseChatViewModel != null) {
                baseChatViewModel.handleGetWeChatMessage(false);
            }
        });
    }
}
