/*
 * Dialog card for a phone-number exchange request. Agree and refuse pass true or false to the view
 * model's handleGetPhoneNumberMessage. Only agreeing marks the message as clicked and grays the
 * agree button.
 */
package com.pribevia.android.module.chat.message.viewholder;

import com.pribevia.android.module.chat.message.BaseDialogAttachment;
import com.pribevia.android.module.chat.viewmodel.BaseChatViewModel;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

class ExchangePhoneViewHolder extends BaseDialogStyleViewHolder {
    public ExchangePhoneViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    void onBindContent(BaseDialogAttachment baseDialogAttachment) {
        // Restores the agree button's color from the stored marker, since a reused holder may last
        // have shown a clicked card.
        updateButtonState(tvAgree);
        tvAgree.setOnClickListener(v -> {
            BaseChatViewModel baseChatViewModel = getViewModel();
            if (baseChatViewModel != null) {
                baseChatViewModel.handleGetPhoneNumberMessage(true);
                // Runs only when a view model was found, so under an unrecognised host activity
                // the click is neither handled nor recorded.
                updateClickButton(tvAgree);
            }
        });
        // Refusing sends false but stores no marker, so both buttons keep their colors.
        tvRefuse.setOnClickListener(v -> {
            BaseChatViewModel baseChatViewModel = getViewModel();
            if (baseChatViewModel != null) {
                baseChatViewModel.handleGetPhoneNumberMessage(false);
            }
        });
    }
}
