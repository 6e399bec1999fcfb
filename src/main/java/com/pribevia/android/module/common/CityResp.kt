/*
 * Serializable city payload, holding cities grouped by string key and an optional popular list.
 */
package com.pribevia.android.module.common

import java.io.Serializable

data class CityResp(
    var result: HashMap<String, List<CityBean>>,
    var popularCity: List<CityBean>?
) : Serializable
