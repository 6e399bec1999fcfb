/*
 * Holds one candidate's id, name, gender, avatar, age, experience, creation time and education
 * text, each with a default so it can be built empty.
 */
package com.pribevia.android.module.employer.resume

import com.pribevia.android.module.entity.BaseListBean

data class BossInvitedBean(
    var geekId: Long = 0,
    var userName: String? = null,
    var gender: Int = 0,
    var avatar: String? = null,
    var age: String? = null,
    var expYear: String? = null,
    var createTime: String? = null,
    var eduDes: String? = ""
) : BaseListBean()
