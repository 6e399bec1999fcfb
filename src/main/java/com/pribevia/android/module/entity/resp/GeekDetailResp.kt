/*
 * Holds a person's detail record (contact fields, profile text, and lists of job wants,
 * experiences, education and projects) as a Serializable data class, and derives a masked phone
 * number from tel for display.
 */
package com.pribevia.android.module.entity.resp

import com.pribevia.android.module.entity.GeekEdu
import com.pribevia.android.module.entity.GeekExp
import com.pribevia.android.module.entity.GeekJobWant
import com.pribevia.android.module.entity.GeekProject
import java.io.Serializable

data class GeekDetailResp(
    var geekId: Long = 0L,
    var userName: String? = null,
    var expLog: String? = null,
    var expYear: String? = null,
    var age: String? = null,
    var eduDes: String? = null,
    var tel: String? = null,
    var email: String? = null,
    var avatar: String? = null,
    var des: String? = null,
    var gender: Int = 0,
    var wantList: List<GeekJobWant>? = null,
    var geekExps: List<GeekExp>? = null,
    var geekEdus: List<GeekEdu>? = null,
    var geekProjects: List<GeekProject>? = null,
    var accid:String? = "",
    var weixin:String? ="",
    var jobStatusDes: String? = "",
) : Serializable{
    /**
     * Returns an empty string when tel is null, empty, or not exactly 11 characters long.
     */
    fun getHiddenPhone() = if (tel.isNullOrEmpty()) {
        ""
    } else {
        if (tel!!.length == 11) {
            // Replaces indices 3 to 6, so "13812345678" becomes "138****5678".
            tel!!.replaceRange(3, 7, "****")
        } else {
            ""
        }
    }
}
