package com.pribevia.android.module.edit

/**
 * Extra keys shared by the launcher, this screen and the caller reading the result.
 */
const val EDIT_NAME_KEY = "edit_name_key"

const val EDIT_NAME_TYPE_KEY = "edit_name_type_key"

const val EDIT_NAME_MAX_LENGTH_KEY = "edit_name_max_length_key"

const val EDIT_NAME_RESULT_KEY = "edit_name_result_key"
