package com.pribevia.android.module.employee

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pribevia.android.Accounts
import com.pribevia.android.Phone
import com.pribevia.android.module.http.AllAPI
import com.pribevia.android.module.http.Http
import com.pribevia.android.module.user.bean.UserManager

/** Positions for the job seeker's tests, published by a boss through the app's own call (job/edit, as BossEditPosition's view model). */
object Positions {
    /** A new boss of [companyName] (Accounts.boss), signed out again; his login params for publishing. */
    fun boss(phone: Phone, number: String, companyName: String = "星河科技有限公司"): Map<String, Any?> {
        Accounts.boss(phone, number, companyName = companyName)
        val login = HashMap(Http.getLoginParams())
        UserManager.logout()
        phone.run(500)
        return login
    }

    /** The boss publishes a position in Beijing's 东城区 (adCode), at lat/lng; returns its id. */
    fun publish(boss: Map<String, Any?>, name: String, jobType: Long = 111, adCode: Long = 110101,
                lat: Double = 39.91, lng: Double = 116.40): Long {
        val before = server.Server.store().jobs.keys.toSet()
        val params = HashMap<String, Any>()
        boss.forEach { (k, v) -> if (v != null) params[k] = v }
        params.putAll(mapOf("jobId" to 0, "jobName" to name, "jobType" to jobType, "jobTypeDes" to name,
            "experience" to 2, "experienceDes" to "1-3年", "edu" to 3, "eduDes" to "本科",
            "lowSalary" to "10", "highSalary" to "20", "monthSalary" to "13", "details" to "负责$name",
            "lat" to lat, "lng" to lng, "address" to "东长安街", "snippet" to "", "province" to "北京市",
            "adName" to "东城区", "business_area" to "天安门", "cityName" to "北京市", "cityId" to 10,
            "adCode" to adCode, "houseNo" to "1号", "wellLabelIds" to "11,21"))
        Accounts.call(Http.getInstance().create(AllAPI::class.java).jobAddOrEdit(params))
        return (server.Server.store().jobs.keys - before).single()
    }

    /** The rows a list on screen holds (its adapter's data), [view] or the first list inside it. */
    fun rows(view: View): List<Any> {
        if (view is RecyclerView) return (view.adapter as BaseQuickAdapter<*, *>).data.filterNotNull()
        if (view is ViewGroup) for (i in 0 until view.childCount) rows(view.getChildAt(i)).let { if (it.isNotEmpty()) return it }
        return emptyList()
    }

    /** Taps the row (or other clickable) that shows [text], as a finger on that text would. */
    fun tapRow(phone: Phone, text: String): Boolean {
        var view: View = phone.find(text) ?: return false
        while (!view.isClickable) view = view.parent as? View ?: return false
        return view.performClick()
    }
}
