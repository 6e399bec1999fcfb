/*
 * Lists the job status tabs, and value is sent as the jobStatus parameter.
 */
package com.pribevia.android.module.employer.recuit.fragment

enum class BossPositionType(val value: Int) {
    OPEN(1), EXAMINE(2), REJECT(3), CLOSE(4)
}
