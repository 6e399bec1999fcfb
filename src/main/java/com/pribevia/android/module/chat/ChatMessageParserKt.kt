package com.pribevia.android.module.chat

/**
 * These keys differ from the "msgType" and "body" fields the parser reads.
 */
const val KEY_TYPE = "type"
const val KEY_DATA = "data"
