/*
 * Holds one chat partner relationship record in mutable fields: ids, names and icons for both
 * sides, a status, and integer flags for contact exchanges.
 */
package com.pribevia.android.module.chat

data class ChatFriendRelationship(
    var fUserIcon: String?,
    var fUserId: Long = 0,
    var fUserName: String?,
    var id: Int?,
    var isFirstHi: Int?,
    var status: Int?,
    var userIcon: String?,
    var userId: Int?,
    var userName: String?,
    var title: String? = "",
    var isExchangeWeixin: Int = 0,
    var isExchangeMobile: Int = 0,
    var isExchangeResume: Int = 0,
    var mBossId: Long = 0,
    var toGeekId: Long = 0,
    var toBossId: Long = 0,
    var mGeekId: Long = 0
)
