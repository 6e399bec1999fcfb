/*
 * String keys naming events raised when boss or job-seeker job data changes.
 */
package com.pribevia.android.module.config

const val BOSS_EDIT_JOB_INFO = "boss_edit_job_info" //boss修改职位信息

const val GEEK_CHANGED_JOB_WANT = "geek_changed_job_want" //求职者修改期望职位
