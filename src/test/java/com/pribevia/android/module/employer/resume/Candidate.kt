package com.pribevia.android.module.employer.resume

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pribevia.android.Accounts
import com.pribevia.android.Phone
import com.pribevia.android.module.common.login.beans.LoginResp
import com.pribevia.android.module.http.AllAPI
import com.pribevia.android.module.http.Http
import server.Server

/**
 * A job seeker beside the boss on the phone: signed in and set up through the app's own calls
 * (AllAPI via Http, with its own ticket), talking to the boss [boss] (IM account) as the chat
 * screen's view model does; the boss answers through the phone's signed-in account.
 */
class Candidate(number: String, val name: String, private val boss: String) {
    private val api = Http.getInstance().create(AllAPI::class.java)
    private val login: LoginResp

    init {
        Accounts.call(api.sendCode(Http.getParams().apply { put("account", number) }))
        val code = Server.log().last { it.startsWith("SMS to $number") }.takeLast(4)
        login = Accounts.call(api.loginNew(Http.getParams().apply { put("account", number); put("code", code) }))
        Accounts.call(api.geekComplete(params().apply {
            put("jobTypeIds", 111); put("jobTypeDes", "Java"); put("salaryStart", "10"); put("salaryEnd", "20")
            put("cityId", 110100); put("cityName", "北京市")
        }))
        Accounts.call(api.geekEditBaseInfo(params().apply {
            put("avatar", "none.png"); put("userName", name); put("gender", 1); put("birthYear", "1996")
            put("goWorkYear", "2018"); put("edu", 4); put("eduDes", "本科"); put("weixin", "wx_$number")
        }))
        Accounts.call(api.chatHello(params().apply { put("toId", boss) }))
    }

    private fun params() = Http.getParams().apply { put("t", login.ticket!!); put("secretKey", login.secretKey!!) }

    /** Asks the boss for an exchange of [kind] ("resume", "phone") and the boss agrees. */
    fun exchange(kind: String) {
        val asker = params().apply { put("toId", boss) }
        val answer = Http.getLoginParams().apply { put("toId", login.accid!!); put("isAgree", 1) }
        if (kind == "resume") {
            Accounts.call(api.chatExchangeResume(asker))
            Accounts.call(api.chatSendResume(answer))
        } else {
            Accounts.call(api.chatExchangePhone(asker))
            Accounts.call(api.chatSendPhone(answer))
        }
    }
}

/** The rows of the list on the top screen (all of them, shown or not). */
fun Phone.rows(): Int {
    fun find(view: View): RecyclerView? = view as? RecyclerView
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
    return find(activity!!.window.decorView)!!.adapter!!.itemCount
}
