package com.pribevia.android.module.chat

/**
 * Keys of a custom attachment's JSON: its type code and its body.
 */
const val KEY_TYPE = "msgType"
const val KEY_DATA = "body"
