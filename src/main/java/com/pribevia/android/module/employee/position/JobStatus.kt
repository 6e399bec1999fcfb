/*
 * Four job states, each carrying its own integer code from one to four.
 */
package com.pribevia.android.module.employee.position

enum class JobStatus(val value:Int) {
    COMMUNICATED(1),
    SENT(2),
    INTERVIEW(3),
    COLLECT(4)
}
