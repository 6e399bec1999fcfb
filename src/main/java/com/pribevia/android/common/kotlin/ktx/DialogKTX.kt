/*
 * Shows an XPopup confirm dialog with a default title, default button texts and a default layout,
 * and routes its buttons to confirmClick and cancelClick.
 */
package com.pribevia.android.common.kotlin.ktx

import androidx.fragment.app.FragmentActivity
import com.lxj.xpopup.XPopup
import com.pribevia.android.R

/**
 * 简单确认弹框
 */
fun FragmentActivity.showSimpleConfirmDialog(
    dialogContent: String,
    confirmClick: () -> Unit,
    dialogTitle: String = getString(R.string.warm_tips),
    cancelClick: () -> Unit = {},
    confirmText: String? = "确认",
    cancelText: String? = "取消",
    bindLayoutId: Int = R.layout.dialog_confirm_layout
) {
    // Outside touches, keyboard shift and drag are disabled. A null or empty cancelText becomes
    // XPopup's hide-cancel flag, so the cancel button is hidden.
    XPopup.Builder(this)
        .dismissOnTouchOutside(false)
        .moveUpToKeyboard(false)
        .enableDrag(false)
        .asConfirm(dialogTitle, dialogContent, cancelText, confirmText,
            { confirmClick.invoke() },
            { cancelClick.invoke() },
            cancelText.isNullOrEmpty(),
            bindLayoutId
        ).show()
}
