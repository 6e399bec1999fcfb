package com.pribevia.android.module.employer.recuit

/**
 * Results are matched by this code, so it must stay unique among the activity's request codes.
 */
const val WELFARE_REQUEST_CODE = 400
