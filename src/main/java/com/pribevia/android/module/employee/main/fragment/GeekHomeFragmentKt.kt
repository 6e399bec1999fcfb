@file:JvmName("GeekHomeFragmentKt")

package com.pribevia.android.module.employee.main.fragment

/**
 * Bundle keys shared by newInstance and initFragment.
 */
const val JOB_TYPE_ID="jobTpeId"

const val CITY_ID="cityId"
