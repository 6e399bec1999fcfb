/*
 * Sends chat requests about the peer held in account: asking for a phone number, a WeChat ID or a
 * resume, answering such requests, and sending a greeting. Every request starts from
 * Http.getLoginParams() and adds account as toId. It then builds the call from an AllAPI service
 * and passes it, with a callback, to request from BaseViewModel. Only chatHello reports back,
 * through the friendShip LiveData; the other callbacks are empty. Set account, and jobTypeId and
 * jobId for the greeting, before calling.
 */
package com.pribevia.android.module.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import com.pribevia.android.base.BaseViewModel
import com.pribevia.android.module.chat.ChatFriendRelationship
import com.pribevia.android.module.http.AllAPI
import com.pribevia.android.module.http.Http
import com.pribevia.android.module.http.HttpCallback

open class BaseChatViewModel : BaseViewModel() {
    /**
     * Holds the result of chatHello: the relationship on success, or null when the request fails,
     * so observers must read null as failure.
     */
    var friendShip: MutableLiveData<ChatFriendRelationship> =
        MutableLiveData()

    /**
     * Peer identifier sent as toId by every request here; it may be null or empty, and nothing in
     * this class checks it.
     */
    var account: String? = ""

    var toUserId = ""

    /**
     * Greeting context for chatHello, which sends jobTypeId and jobId only when they are non-zero,
     * so 0 means not set.
     */
    var jobTypeId = 0L
    var jobId = 0L

    /**
     * 发送索要手机号
     */
    fun sendGetPhoneNumberMessage() {
        val params = Http.getLoginParams()
        params["toId"] = account
        val call = Http.getInstance().create(AllAPI::class.java).chatExchangePhone(params)
        // Both callbacks are empty, so the outcome of this request is not passed on from this
        // class.
        request(call, object : HttpCallback<Any>() {
            override fun onSuccess(result: Any?) {

            }

            override fun onFail(code: Int, message: String?) {

            }

        })
    }

    /**
     * 处理手机号索要前缀消息
     */
    fun handleGetPhoneNumberMessage(isAgree: Boolean) {
        val params = Http.getLoginParams()
        params["toId"] = account
        // The agreement goes out as 1 or 0 through agreeValue, not as a boolean; the WeChat and
        // resume replies send it the same way.
        params["isAgree"] = agreeValue(isAgree)
        val call = Http.getInstance().create(AllAPI::class.java).chatSendPhone(params)
        request(call, object : HttpCallback<Any>() {
            override fun onSuccess(result: Any?) {}

            override fun onFail(code: Int, message: String?) {}

        })
    }

    /**
     * 索要微信号
     */
    fun sendGetWeChatMessage() {
        val params = Http.getLoginParams()
        params["toId"] = account
        val call = Http.getInstance().create(AllAPI::class.java).chatExchangeWechat(params)
        request(call, object : HttpCallback<Any>() {
            override fun onSuccess(result: Any?) {}

            override fun onFail(code: Int, message: String?) {}

        })
    }

    /**
     * 处理是否允许索要前缀微信号消息
     */
    fun handleGetWeChatMessage(isAgree: Boolean) {
        val params = Http.getLoginParams()
        params["toId"] = account
        params["isAgree"] = agreeValue(isAgree)
        val call = Http.getInstance().create(AllAPI::class.java).chatSendWechat(params)
        request(call, object : HttpCallback<Any>() {
            override fun onSuccess(result: Any?) {}

            override fun onFail(code: Int, message: String?) {}

        })
    }

    /**
     * 发送索要简历
     */
    fun sendGetResumeMessage() {
        val params = Http.getLoginParams()
        params["toId"] = account
        val call = Http.getInstance().create(AllAPI::class.java).chatExchangeResume(params)
        request(call, object : HttpCallback<Any>() {
            override fun onSuccess(result: Any?) {
            }

            override fun onFail(code: Int, message: String?) {
            }
        })
    }

    /**
     * 处理简历前缀消息
     *
     * @param isAgree true:同意，false:拒绝
     */
    fun handleGetResumeMessage(isAgree: Boolean) {
        val params = Http.getLoginParams()
        params["toId"] = account
        params["isAgree"] = agreeValue(isAgree)
        val call = Http.getInstance().create(AllAPI::class.java).chatSendResume(params)
        request(call, object : HttpCallback<Any>() {
            override fun onSuccess(result: Any?) {}

            override fun onFail(code: Int, message: String?) {}

        })
    }

    fun chatHello() {
        val params = Http.getLoginParams()
        val call = Http.getInstance().create(AllAPI::class.java)
        params["toId"] = account
        // With jobTypeId = 5 and jobId = 0, only jobTypeId = "5" is added; both IDs are sent as
        // strings.
        if (jobTypeId != 0L) {
            params["jobTypeId"] = jobTypeId.toString()
        }
        if (jobId != 0L) {
            params["jobId"] = jobId.toString()
        }

        request(call.chatHello(params), object : HttpCallback<ChatFriendRelationship>() {
            override fun onSuccess(result: ChatFriendRelationship?) {
                // Assigning value calls setValue, which LiveData allows only on the main thread.
                friendShip.value=result
            }

            override fun onFail(code: Int, message: String?) {
                // A failure is published as null, so the code and message are not kept.
                friendShip.value=null
            }
        })
    }

    /**
     * 是否同意
     */
    private fun agreeValue(isAgree: Boolean): Int {
        return if (isAgree) 1 else 0
    }
}
