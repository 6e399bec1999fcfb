/*
 * The dictionary entries of a dict/list answer; result may be null.
 */
package com.pribevia.android.module.entity.resp

import com.pribevia.android.module.entity.Dict
import java.io.Serializable

data class DictResp(
    var result: List<Dict>? = null
) : Serializable
