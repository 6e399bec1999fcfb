/*
 * Dialog-style attachment typed with the Wechat-exchange code; all its behaviour comes from
 * BaseDialogAttachment.
 */
package com.pribevia.android.module.chat.message

import com.pribevia.android.module.chat.CustomAttachmentType

class ExchangeWechatAttachment : BaseDialogAttachment(CustomAttachmentType.Wechat.code)
