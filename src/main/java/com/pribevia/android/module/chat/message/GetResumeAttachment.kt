/*
 * Dialog-style attachment typed with the resume-request code; all its behaviour comes from
 * BaseDialogAttachment.
 */
package com.pribevia.android.module.chat.message

import com.pribevia.android.module.chat.CustomAttachmentType

class GetResumeAttachment : BaseDialogAttachment(CustomAttachmentType.Resume.code)
