/*
 * The geek/info answer, wrapping the User under user rather than bare.
 */
package com.pribevia.android.module.entity.resp

import com.pribevia.android.module.user.bean.User
import java.io.Serializable

data class GeekInfoResp(
    var user: User? = null
) : Serializable
