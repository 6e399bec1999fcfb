/*
 * Holds one user record as a serializable data class. The nullable text and timestamp fields have
 * no defaults and must be passed at construction, while the integer fields and id default to zero.
 */
package com.pribevia.android.module.entity

import java.io.Serializable

data class Boss(
    var accid: String?,
    var account: String?,
    var age: Int = 0,
    var appId: Int = 0,
    var avatar: String?,
    var birthMonth: String?,
    var birthYear: String?,
    var channel: Int = 0,
    var createTime: Long?,
    var email: String?,
    var gender: Int = 0,
    var id: Long = 0,
    var identity: Int = 0,
    var lastActiveTime: Long?,
    var password: String?,
    var salt: String?,
    var status: Int = 0,
    var token: String?,
    var updateTime: Long?,
    var userName: String?,
    var weixin: String?
) : Serializable
