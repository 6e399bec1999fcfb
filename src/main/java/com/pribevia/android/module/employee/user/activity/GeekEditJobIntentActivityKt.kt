package com.pribevia.android.module.employee.user.activity

/**
 * Carries the edited GeekJobWant back from edit mode.
 */
const val EDIT_JOB_INTENT_EVENT = "EDIT_JOB_INTENT_EVENT"
