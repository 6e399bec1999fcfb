/*
 * Holds one nullable Boss user and is Java Serializable.
 */
package com.pribevia.android.module.entity.resp

import com.pribevia.android.module.entity.Boss
import java.io.Serializable

data class BossInfoResp(
    var user: Boss?,
) : Serializable
