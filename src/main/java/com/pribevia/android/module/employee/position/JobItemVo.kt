/*
 * Carries a job's summary fields as a Serializable data class, so it works wherever Java
 * serialization is used.
 */
package com.pribevia.android.module.employee.position

import java.io.Serializable

data class JobItemVo(var jobName: String? = null,
                     var salary: String? = null,
                     var address: String? = null,
                     var experienceDes: String? = null,
                     var eduDes: String? = null,
                     var jobId: Long = 0) : Serializable {
}
