/*
 * Holds a user's account record, with helpers that derive display values from its raw fields. The
 * role comes from identity, login state from id, gender text from the gender code, and age from
 * birthYear against the current calendar year. The class is Serializable, so a whole record can be
 * serialized at once. Top-level constants give the numeric codes for identity, status and gender.
 */
package com.pribevia.android.module.user.bean

import com.blankj.utilcode.util.TimeUtils
import com.pribevia.android.common.ROLE
import java.io.Serializable
import java.util.Calendar

data class User(
    var account: String = "",
    var age: Int = 0,
    var appId: Long = 0,
    var avatar: String? = "",
    var birthMonth: String? = "",
    var birthYear: String? = "",
    var boss: UserBoss? = null,
    var channel: Int = 0,
    var createTime: String? = "",
    var email: String? = "",
    var geek: UserGeek? = null,
    var gender: Int = 0,
    var id: Long = 0,
    var identity: Int = 0,
    var password: String? = "",
    var salt: String? = "",
    var status: Int = 0,
    var updateTime: String? = "",
    var userName: String? = "",
    val weixin: String? = "",
) : Serializable {

    /**
     * Identity 1 maps to GEEK and 2 maps to BOSS; any other value, including the default 0, maps
     * to NONE.
     */
    fun getRole(): ROLE {
        return when (identity) {
            IDENTITY_GEEK -> ROLE.GEEK
            IDENTITY_BOSS -> ROLE.BOSS
            else -> ROLE.NONE
        }
    }

    /**
     * The default id of 0 counts as logged out, and any positive id counts as logged in.
     */
    fun isLogin(): Boolean {
        return id > 0
    }

    /**
     * 性别
     */
    fun getGenderText(): String {
        return getGender(gender)
    }

    /**
     * 获取年龄
     */
    fun getAgeStr(): String {
        // The early return for null or empty makes the !! below non-null.
        if (birthYear.isNullOrEmpty()) {
            return ""
        }
        // A non-numeric year such as "abc" yields "" instead of throwing; the result counts
        // calendar years only, and birthMonth is not consulted.
        val bornYear = birthYear!!.toIntOrNull()
        return if (bornYear != null) {
            val age = TimeUtils.getValueByCalendarField(Calendar.YEAR) - bornYear
            age.toString()
        } else {
            ""
        }
    }

    companion object {
        const val serialVersionUID: Long = -1

        /**
         * Lives in the companion so callers can format a gender code without a User instance;
         * codes 0 and 1 get their own labels, and any other code gets the unknown label.
         */
        fun getGender(gender: Int): String {
            return when (gender) {
                0 -> "女"
                1 -> "男"
                else -> "未知"
            }
        }
    }
}

/***********角色身份*****************/
const val IDENTITY_GEEK = 1

const val IDENTITY_BOSS = 2

/***********状态*****************/
/**
 * 正常
 */
 val STATUS_NORMAL = 0

/**
 * 封禁中
 */
const val STATUS_FORBIDDEN = 1

/*****************常量*****************/
/**
 * 性别：未知
 */
const val GENDER_UNKNOWN = 0

/**
 * 性别：男
 */
const val GENDER_MALE = 1

/**
 * 性别：女
 */
const val GENDER_FEMALE = 2
