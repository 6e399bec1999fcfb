/*
 * Wraps one job detail in a serializable response; detail defaults to null.
 */
package com.pribevia.android.module.entity.resp

import java.io.Serializable

data class GeekJobDetailResp(
    var detail: GeekJobDetail? = null,
) : Serializable
