/*
 * Serializable response wrapper carrying a nullable list of WantTag items.
 */
package com.pribevia.android.module.entity.resp

import java.io.Serializable

data class WantTagListResp(var wantTagList: List<WantTag>? = null) : Serializable
