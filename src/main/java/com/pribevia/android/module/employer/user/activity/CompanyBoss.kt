package com.pribevia.android.module.employer.user.activity

import java.io.Serializable

/**
 * A serializable holder for one nullable businessImg string.
 */
data class CompanyBoss(var businessImg: String?) : Serializable
