/*
 * Holds a resume document name and an email, both nullable and Serializable.
 */
package com.pribevia.android.module.employee.position

import java.io.Serializable

data class DownloadResumeInfo(var resumeDocName: String?, var email: String?) : Serializable
