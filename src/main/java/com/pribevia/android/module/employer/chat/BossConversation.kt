/*
 * Holds the row data for one conversation entry. Every field has a default, and only eduDes starts
 * as an empty string instead of null.
 */
package com.pribevia.android.module.employer.chat

import com.pribevia.android.module.entity.BaseListBean

data class BossConversation(
  var geekId: Long=0,
  var userName: String ? = null,
  var gender: Int =0,
  var avatar: String? = null,
  var age: String? = null,
  var expYear: String? = null,
  var createTime: String? = null,
  var eduDes: String? = ""
) : BaseListBean()
