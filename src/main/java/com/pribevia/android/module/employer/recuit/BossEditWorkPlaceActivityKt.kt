package com.pribevia.android.module.employer.recuit

/**
 * These keys are shared by the launch intent and the result intent; the caller reads them as
 * written.
 */
const val LAT = "lat"

const val LNG = "lng"

const val ADDRESS = "address"

const val SNIPPET = "snippet"

const val AD_NAME = "ad_name"

const val CITY_NAME = "city_name"

const val CITY_CODE = "city_code"

const val AD_CODE = "ad_cide"

const val PROVINCE_NAME = "province_name"

const val BUSINESS_AREA = "business_area"

const val HOUSE_NUMBER = "house_number"

const val BOSS_EDIT_WORK_PLACE_REQUEST_CODE = 703
