package com.pribevia.android.module.edit

const val SEARCH_TYPE = "search_type"
/**
 * Request code used by SimpleSearchActivity.intent(). Callers match it in onActivityResult.
 */
const val SEARCH_REQUEST_CODE = 0x105
