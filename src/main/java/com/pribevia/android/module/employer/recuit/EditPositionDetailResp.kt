/*
 * A Serializable wrapper that carries one EditJob, which may be null.
 */
package com.pribevia.android.module.employer.recuit

import java.io.Serializable

data class EditPositionDetailResp(
    var job: EditJob?
) : Serializable
