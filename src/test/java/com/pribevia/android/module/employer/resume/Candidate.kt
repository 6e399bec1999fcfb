package com.pribevia.android.module.employer.resume

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pribevia.android.Accounts
import com.pribevia.android.Phone
import com.pribevia.android.module.chat.ChatPartner
import com.pribevia.android.module.http.Http

/**
 * A job seeker beside the boss on the phone: a chat partner on another phone, set up as a job seeker
 * with a name and greeting the boss [boss] (IM account) as the chat screen's view model does; the
 * boss answers through the phone's signed-in account.
 */
class Candidate(number: String, val name: String, private val boss: String) {
    private val partner = ChatPartner(number).geek()

    init {
        Accounts.call(partner.api.geekEditBaseInfo(partner.params("avatar" to "none.png", "userName" to name, "gender" to 1,
            "birthYear" to "1996", "goWorkYear" to "2018", "edu" to 4, "eduDes" to "本科", "weixin" to "wx_$number")))
        partner.hello(boss)
    }

    /** Asks the boss for an exchange of [kind] ("resume", "phone") and the boss agrees. */
    fun exchange(kind: String) {
        val asker = partner.params("toId" to boss)
        val answer = Http.getLoginParams().apply { put("toId", partner.accid); put("isAgree", 1) }
        if (kind == "resume") {
            Accounts.call(partner.api.chatExchangeResume(asker))
            Accounts.call(partner.api.chatSendResume(answer))
        } else {
            Accounts.call(partner.api.chatExchangePhone(asker))
            Accounts.call(partner.api.chatSendPhone(answer))
        }
    }
}

/** The rows of the list on the top screen (all of them, shown or not). */
fun Phone.rows(): Int {
    fun find(view: View): RecyclerView? = view as? RecyclerView
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
    return find(activity!!.window.decorView)!!.adapter!!.itemCount
}
