package com.pribevia.android.module.common

/**
 * Top-level constant, so it can be read without an instance.
 */
const val NEED_REGISTER_CODE = 200
