/*
 * Holds the boss record and company from the auth-detail request; either may be null.
 */
package com.pribevia.android.module.employer.user.activity

import com.pribevia.android.module.entity.Company
import java.io.Serializable

data class BossAuthedDetail(var companyBoss: CompanyBoss? = null, var company: Company? = null) : Serializable
