package com.pribevia.android.module.employer.user.activity

import java.io.Serializable

/**
 * A serializable company with a name and an id, which defaults to 0.
 */
data class Company(
    var companyName: String?,
    var id: Long = 0L
) : Serializable
