/*
 * Holds the previewed GeekDetailResp; reading it before initActivity assigns it throws.
 */
package com.pribevia.android.module.employee.user.activity

import com.pribevia.android.base.BaseViewModel
import com.pribevia.android.module.entity.resp.GeekDetailResp

class GeekPreviewResumeViewModel : BaseViewModel() {
    lateinit var geek: GeekDetailResp
}
