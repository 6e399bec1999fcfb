/*
 * Companies answering company/search; result stays null if the key is missing.
 */
package com.pribevia.android.module.entity.resp

import com.pribevia.android.module.entity.Company
import java.io.Serializable

data class FindCompanyResp(
    var result: List<Company>? = null
) : Serializable
