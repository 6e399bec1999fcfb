package com.pribevia.android.module.employer.recuit

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pribevia.android.Accounts
import com.pribevia.android.Phone
import com.pribevia.android.R
import com.pribevia.android.tapArea
import org.robolectric.shadows.ShadowToast
import com.pribevia.android.module.http.AllAPI
import com.pribevia.android.module.http.Http

/** Positions of the signed-in boss, published through the app's own server call (as EditPositionViewModel does). */
object Positions {
    /** Publishes a Java position in Beijing (job type 111 of the job type list) at Tian'anmen; fails on an error. */
    fun publish(name: String, jobType: Long = 111, typeName: String = "Java") {
        val params = Http.getLoginParams()
        params.putAll(
            mapOf(
                "jobId" to 0, "jobName" to name, "jobType" to jobType, "jobTypeDes" to typeName,
                "experience" to 3, "experienceDes" to "1-3年", "edu" to 5, "eduDes" to "本科",
                "lowSalary" to "10", "highSalary" to "15", "monthSalary" to "13", "details" to "写服务端",
                "lat" to 39.908692, "lng" to 116.397477, "address" to "天安门", "snippet" to "东长安街",
                "province" to "北京市", "adName" to "东城区", "business_area" to "天安门", "cityName" to "北京市",
                "cityId" to 10, "adCode" to 110101, "houseNo" to "1号", "wellLabelIds" to "11,41"
            )
        )
        Accounts.call(Http.getInstance().create(AllAPI::class.java).jobAddOrEdit(params))
    }



    private fun editorList(phone: Phone) = phone.activity!!.findViewById<RecyclerView>(R.id.recyclerView)

    /** The position editor's rows, each title with what it shows, those scrolled off the screen too. */
    fun editor(phone: Phone): Map<String, String?> =
        (editorList(phone)?.adapter as? BEditPositionAdapter)?.data?.associate { it.title to it.content } ?: emptyMap()

    /** Scrolls the position editor to its row [title] and taps it. */
    fun tapRow(phone: Phone, title: String): Boolean {
        val adapter = editorList(phone).adapter as BEditPositionAdapter
        editorList(phone).scrollToPosition(adapter.data.indexOfFirst { it.title == title } + adapter.headerLayoutCount)
        phone.run(100)
        return phone.tapArea(title)
    }
}
