package com.pribevia.android.module.user.bean

/***********角色身份*****************/
const val IDENTITY_GEEK = 1

/**
 * Identity codes must stay distinct. A value matching neither code is neither identity.
 */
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
