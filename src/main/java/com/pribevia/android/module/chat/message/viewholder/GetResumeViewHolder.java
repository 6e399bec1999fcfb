/*
 * Dialog card for a resume request. Agree and refuse forward true or false to
 * handleGetResumeMessage. Only an accepted request stores the click marker and grays the agree
 * button.
 */
package com.pribevia.android.module.chat.message.viewholder;

import com.pribevia.android.module.chat.message.BaseDialogAttachment;
import com.pribevia.android.module.chat.viewmodel.BaseChatViewModel;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

class GetResumeViewHolder extends BaseDialogStyleViewHolder {

    public GetResumeViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    void onBindContent(BaseDialogAttachment baseDialogAttachment) {
        // The agree color comes from the message's local extension, so an already accepted request
        // shows gray after reloading.
        updateButtonState(tvAgree);
        tvAgree.setOnClickListener(v -> {
            BaseChatViewModel baseChatViewModel = getViewModel();
            if (baseChatViewModel != null) {
                baseChatViewModel.handleGetResumeMessage(true);
                updateClickButton(tvAgree);
            }
        });
        // The refuse path leaves the message unmarked, so the agree button stays in its active
        // color.
        tvRefuse.setOnClickListener(v -> {
            BaseChatViewModel baseChatViewModel = getViewModel();
            if (baseChatViewModel != null) {
                baseChatViewModel.handleGetResumeMessage(false);
            }
        });
    }
}
