package com.pribevia.android.module.employer.user.activity

/**
 * Shared key between the poster and its subscribers; changing it on one side silences the event.
 */
const val JOIN_COMPANY_EVENT = "join_company_event"
