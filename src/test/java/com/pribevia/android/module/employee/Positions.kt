package com.pribevia.android.module.employee

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pribevia.android.Accounts
import com.pribevia.android.Phone
import com.pribevia.android.placeDevice
import com.pribevia.android.module.employee.main.fragment.GeekHomeFragment
import com.pribevia.android.module.employee.main.fragment.GeekHomeTabFragment
import com.pribevia.android.module.entity.HomeListJob
import com.pribevia.android.module.http.AllAPI
import com.pribevia.android.module.http.Http
import server.Server

/**
 * The job seeker's side for the tests: positions published by a boss and the job seeker's own calls, made through the
 * app's own server calls (as its view models make them), and what the job seeker's lists show.
 */
object Positions {
    private val api get() = Http.getInstance().create(AllAPI::class.java)

    /**
     * A boss (Accounts.boss's calls, away from this phone's screens: signed in by SMS code, a new company of the
     * industry, boss/complete); his login params.
     */
    fun boss(number: String, companyName: String = "星河科技有限公司", industryId: Int = 1, industry: String = "互联网"): Map<String, Any> {
        Accounts.call(api.sendCode(Http.getParams().apply { put("account", number) }))
        val code = Server.log().last { it.startsWith("SMS to $number") }.takeLast(4)
        val login = Accounts.call(api.loginNew(Http.getParams().apply { put("account", number); put("code", code) }))
        val boss = mapOf<String, Any>("t" to login.ticket!!, "secretKey" to login.secretKey!!)
        val company = Accounts.call(api.addCompany(HashMap(boss).apply {
            putAll(mapOf("companyName" to companyName, "shortCompanyName" to companyName.take(4), "companyLogo" to "",
                "jobType" to 100, "industryLabel" to industry, "industryId" to industryId, "scale" to "2", "scaleDes" to "20-99人"))
        }))
        Accounts.call(api.bossComplete(HashMap(boss).apply {
            putAll(mapOf("userName" to "王经理", "avatar" to "${Http.getInstance().baseUrl()}file/none.png",
                "companyId" to company.usefulId!!, "doType" to "招聘经理", "flag" to 0))
        }))
        return boss
    }

    /** The boss publishes a position in Beijing's 东城区 (adCode) at lat/lng (job/edit); returns its id. */
    fun publish(boss: Map<String, Any>, name: String, jobType: Long = 111, adCode: Long = 110101,
                lat: Double = 39.91, lng: Double = 116.40): Long {
        val before = Server.store().jobs.keys.toSet()
        Accounts.call(api.jobAddOrEdit(HashMap(boss).apply {
            putAll(mapOf("jobId" to 0, "jobName" to name, "jobType" to jobType, "jobTypeDes" to name,
                "experience" to 2, "experienceDes" to "1-3年", "edu" to 3, "eduDes" to "本科",
                "lowSalary" to "10", "highSalary" to "20", "monthSalary" to "13", "details" to "负责$name",
                "lat" to lat, "lng" to lng, "address" to "东长安街", "snippet" to "", "province" to "北京市",
                "adName" to "东城区", "business_area" to "天安门", "cityName" to "北京市", "cityId" to 10,
                "adCode" to adCode, "houseNo" to "1号", "wellLabelIds" to "11,21"))
        }))
        return (Server.store().jobs.keys - before).single()
    }

    /** The boss closes his position (job/status, as BossReviewPosition does). */
    fun close(boss: Map<String, Any>, jobId: Long) =
        Accounts.call(api.jobOpenOrClose(HashMap(boss).apply { put("jobId", jobId); put("status", 1) }))

    /** The signed-in job seeker's basic info and an education (geek/base/edit, geek/edu/edit): a complete resume. */
    fun completeResume() {
        Accounts.call(api.geekEditBaseInfo(Http.getLoginParams().apply {
            putAll(mapOf("avatar" to "${Http.getInstance().baseUrl()}file/none.png", "userName" to "李雷", "gender" to 1,
                "birthYear" to "1995", "birthMonth" to "1", "goWorkYear" to "2018", "goWorkMonth" to "7",
                "edu" to 3, "eduDes" to "本科", "weixin" to "lilei"))
        }))
        Accounts.call(api.geekEditGeekEdu(Http.getLoginParams().apply {
            putAll(mapOf("geekEduId" to 0, "schoolName" to "北京大学", "degree" to 3, "degreeDes" to "本科",
                "majorDes" to "计算机", "startTime" to "2013-09", "endTime" to "2017-06", "eduDes" to ""))
        }))
    }

    /** The signed-in job seeker collects the position (geek/job/collect, as the detail page does). */
    fun collect(jobId: Long) = Accounts.call(api.geekCollectJob(Http.getLoginParams().apply { put("jobId", jobId); put("type", 1) }))

    /** The feeds of the home's tabs, by tab: the positions each shows. */
    fun feeds(phone: Phone): List<List<HomeListJob>> = (phone.activity as AppCompatActivity).supportFragmentManager.fragments
        .filterIsInstance<GeekHomeTabFragment>().single().childFragmentManager.fragments
        .filterIsInstance<GeekHomeFragment>().sortedBy { it.mViewModel.index }
        .map { feed -> rows(feed.requireView()).map { it as HomeListJob } }

    /** The rows a list on screen holds (its adapter's data): [view] or the first list inside it. */
    fun rows(view: View): List<Any> {
        if (view is RecyclerView) return (view.adapter as BaseQuickAdapter<*, *>).data.filterNotNull()
        if (view is ViewGroup) for (i in 0 until view.childCount) rows(view.getChildAt(i)).let { if (it.isNotEmpty()) return it }
        return emptyList()
    }

    /** The texts shown inside [view]. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Taps what shows [text] where a finger on that text lands: the text or the row (or area) holding it. */
    fun tapRow(phone: Phone, text: String): Boolean {
        var view: View = phone.find(text) ?: return false
        while (!view.isClickable) view = view.parent as? View ?: return false
        return view.performClick()
    }

    /** Places the phone's device in Beijing for the location stand-in (with the address AMap reports beside it). */
    fun placeDevice(phone: Phone, lat: Double, lng: Double = 116.40) = phone.placeDevice(mapOf("lat" to lat.toString(),
        "lng" to lng.toString(), "province" to "北京市", "city" to "北京市", "cityCode" to "010", "district" to "东城区",
        "street" to "东长安街", "streetNum" to "1号", "address" to "北京市东城区东长安街1号"))
}
