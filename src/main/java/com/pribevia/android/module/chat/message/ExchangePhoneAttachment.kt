/*
 * Dialog-style attachment typed with the phone-exchange code; all its behaviour comes from
 * BaseDialogAttachment.
 */
package com.pribevia.android.module.chat.message

import com.pribevia.android.module.chat.CustomAttachmentType

class ExchangePhoneAttachment : BaseDialogAttachment(CustomAttachmentType.Phone.code)
