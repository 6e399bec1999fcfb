package com.pribevia.android.module.employer.user.activity

import java.io.Serializable

/**
 * 雇主基本信息。
 */
data class BossBaseInfo(
    var avatar: String? = null,
    var userName: String? = null,
    var gender: Int = 0,
    var birthMonth: String? = "",
    var birthYear: String? = "",
    var weixin: String? = "",
    var email: String? ="") : Serializable {
}
