/*
 * Serializable response whose nullable detail field holds one boss's job list.
 */
package com.pribevia.android.module.employee.position

import java.io.Serializable

data class JobListByBossResp(
    var detail: JobListByBossVo?
):Serializable
