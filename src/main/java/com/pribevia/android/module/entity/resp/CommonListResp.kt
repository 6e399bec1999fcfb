package com.pribevia.android.module.entity.resp

import java.io.Serializable

/**
 * A list answer. Calls name the list list, result or data, and the more-pages flag hasNext or
 * hasNextPage.
 */
open class CommonListResp<T>(
    var list: MutableList<T>? = null,
    var result: List<T>? = null,
    var data: MutableList<T>? = null,
    var hasNext: Boolean? = false,
    var hasNextPage: Boolean? = false
) : Serializable
