/*
 * Base for centered tip messages with no bubble or head image whose attachment is a
 * BaseTipsAttachment. bindContentView passes the attachment to the subclass's onBindContent, which
 * fills textView and sets copyText. A plain click opens a dialog whose first item copies copyText
 * to the clipboard. Subclasses can append more items through addDialogItem before the dialog is
 * shown.
 */
package com.pribevia.android.module.chat.message.viewholder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.pribevia.android.R;
import com.pribevia.android.module.chat.message.BaseTipsAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

abstract class BaseTipsViewHolder extends MsgViewHolderBase {
    protected TextView textView;
    /**
     * Text that the copy item puts on the clipboard. Subclasses set it in onBindContent, and it is
     * null until then.
     */
    protected String copyText;

    public BaseTipsViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        textView = (TextView) view.findViewById(R.id.message_item_notification_label);
    }

    @Override
    public void bindContentView() {
        MsgAttachment msgAttachment = message.getAttachment();
        if (msgAttachment instanceof BaseTipsAttachment) {
            BaseTipsAttachment baseTipsAttachment = (BaseTipsAttachment) msgAttachment;
            onBindContent(baseTipsAttachment);
        }
    }

    /**
     * A plain click, not a long press, opens the action dialog.
     */
    @Override
    public void onItemClick() {
        showLongClickDialog();
    }

    @Override
    public int getContentResId() {
        return R.layout.message_item_tips;
    }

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

    abstract void onBindContent(BaseTipsAttachment baseTipsAttachment);

    @Override
    protected boolean onItemLongClick() {
        return true;
    }

    /**
     * Builds a new dialog on each click. The copy item is added first, so items from addDialogItem
     * appear below it. Tapping outside or pressing back dismisses the dialog.
     */
    private void showLongClickDialog() {
        CustomAlertDialog alertDialog = new CustomAlertDialog(context);
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.addItem("复制", new CustomAlertDialog.onSeparateItemClickListener() {
            @Override
            public void onClick() {
                copyText(copyText);
            }
        });
        addDialogItem(alertDialog);
        alertDialog.show();
    }

    /**
     * Empty by default, so a tip offers only copying unless a subclass adds items here.
     */
    protected void addDialogItem(CustomAlertDialog alertDialog) {

    }


    /**
     * Puts text on the clipboard as a plain-text clip labelled "content" and shows a short toast.
     * copyText can still be null here if no matching attachment was bound.
     */
    private void copyText(String text) {
        ClipboardManager clipboardManager
                = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("content", text);
        clipboardManager.setPrimaryClip(clipData);
        ToastUtils.showShort("复制成功");
    }
}
