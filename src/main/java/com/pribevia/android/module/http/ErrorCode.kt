package com.pribevia.android.module.http

/**
 * 票据判断
 */
const val TICKET_ILLEGAL = 7
