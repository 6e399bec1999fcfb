package com.pribevia.android.module.chat

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.pribevia.android.Accounts
import com.pribevia.android.Phone
import com.pribevia.android.module.common.login.beans.LoginResp
import com.pribevia.android.module.http.AllAPI
import com.pribevia.android.module.http.Http
import server.Server
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID

/**
 * The other side of a chat, on another phone: its app's calls to the app's server (AllAPI, with its
 * own ticket) and its chat SDK's calls to the IM relay.
 */
class ChatPartner(number: String) {
    val api: AllAPI = Http.getInstance().create(AllAPI::class.java)
    private var login: LoginResp
    val accid: String get() = login.accid!!

    init {
        Accounts.call(api.sendCode(Http.getParams().apply { put("account", number) }))
        val code = Server.log().last { it.startsWith("SMS to $number") }.takeLast(4)
        login = Accounts.call(api.loginNew(Http.getParams().apply { put("account", number); put("code", code) }))
    }

    /** The common parameters with this user's ticket, and [more]. */
    fun params(vararg more: Pair<String, Any>) = Http.getLoginParams().apply {
        put("t", login.ticket!!)
        put("secretKey", login.secretKey!!)
        putAll(more)
    }

    /** Becomes a boss named [userName] with a company and an open position [jobName] of job type 111. */
    fun boss(userName: String, jobName: String) = apply {
        val company = Accounts.call(api.addCompany(params("companyName" to "星河科技有限公司", "shortCompanyName" to "星河科技",
            "companyLogo" to "", "jobType" to 100, "industryLabel" to "互联网", "industryId" to 1, "scale" to "2", "scaleDes" to "20-99人")))
        login = Accounts.call(api.bossComplete(params("userName" to userName, "avatar" to "${Http.getInstance().baseUrl()}file/none.png", "companyId" to company.usefulId!!,
            "doType" to "招聘经理", "flag" to 0)))
        Accounts.call(api.jobAddOrEdit(params("jobId" to 0, "jobName" to jobName, "jobType" to 111, "jobTypeDes" to "Java",
            "lowSalary" to "10", "highSalary" to "20")))
    }

    /** Becomes a job seeker wanting job type 111. */
    fun geek() = apply {
        login = Accounts.call(api.geekComplete(params("jobTypeIds" to 111, "jobTypeDes" to "Java", "salaryStart" to "10",
            "salaryEnd" to "20", "cityId" to 110100, "cityName" to "北京市")))
    }

    /** Greets [to] with a chat's first message about [about] (its jobId or jobTypeId), as the chat screen does. */
    fun hello(to: String, vararg about: Pair<String, Any>) = apply { Accounts.call(api.chatHello(params("toId" to to, *about))) }

    /** Its name in chat, as its "me" page publishes it. */
    fun name(name: String) = apply { relay("user", "name" to name) }

    /** A text to [to], as the chat screen sends it. */
    fun say(to: String, text: String) =
        relay("send", "id" to UUID.randomUUID().toString(), "to" to to, "type" to "text", "content" to text)

    /** What this user's chat has received so far: each message's text or custom attachment. */
    fun received(): List<String> = relay("sync", "since" to 0, "wait" to 0).getAsJsonArray("msgs")
        .map { it.asJsonObject }.filter { it["to"].asString == accid }
        .map { m -> m["attach"].takeUnless { it.isJsonNull }?.asString ?: m["content"].asString }

    private fun relay(call: String, vararg body: Pair<String, Any>): JsonObject {
        val c = URL("${Http.getInstance().baseUrl()}im/$call").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.outputStream.use { it.write(Gson().toJson(mapOf("accid" to accid, "token" to login.token) + body).toByteArray()) }
        return Gson().fromJson(c.inputStream.reader().readText(), JsonObject::class.java)
    }
}

/** A phone on the server stand-in, with the chat host that the app takes at its start. */
fun chatPhone() = Phone().apply { useServer(Server.start(0)); ChatConfigManager.initChat(app) }
