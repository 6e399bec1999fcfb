/*
 * Drives sign-in by phone verification code and holds the account and password typed on the login
 * screens. sendCode reports only success or failure through the inherited commonResult.
 * loginByCode stores the returned secret key, ticket and profile flags in UserManager before
 * posting to loginData. getUserInfo sends the token read back from UserManager, so it depends on a
 * prior successful login having stored one. Both loginByCode and getUserInfo post to the same
 * loginData, so observers tell them apart by whether data is a LoginResp or a User.
 */
package com.pribevia.android.module.common.login

import androidx.lifecycle.MutableLiveData

import com.pribevia.android.base.BaseViewModel
import com.pribevia.android.base.CommonResult
import com.pribevia.android.module.chat.ChatConfigManager
import com.pribevia.android.module.common.login.beans.LoginResp
import com.pribevia.android.module.http.AllAPI
import com.pribevia.android.module.http.Http
import com.pribevia.android.module.http.HttpCallback
import com.pribevia.android.module.user.bean.User
import com.pribevia.android.module.user.bean.UserManager

class LoginViewModel : BaseViewModel() {

    /**
     * Filled by the screen's text listeners and sent as the account parameter in both sendCode and
     * loginByCode, so it must be set before either is called.
     */
    var phoneNumber: String? = ""
    var password: String? = ""

    /**
     * Shared result channel for login and user-info calls; lazy creation means it exists only once
     * something observes or posts to it, and postValue lets the HTTP callbacks deliver from any
     * thread.
     */
    val loginData: MutableLiveData<CommonResult> by lazy {
        MutableLiveData<CommonResult>()
    }

    fun sendCode() {
        val params = Http.getParams()
        val api = Http.getInstance().create(AllAPI::class.java)
        params["account"] = phoneNumber

        val call = api.sendCode(params)
        request<Any>(call, object : HttpCallback<Any>() {
            override fun onSuccess(result: Any?) {
                // Carries no payload, because callers only need to know whether the code was sent.
                commonResult.postValue(CommonResult(true))
            }

            override fun onFail(code: Int, message: String?) {
                commonResult.postValue(CommonResult(false))
            }
        })
    }

    fun loginByCode(code: String) {
        val params = Http.getParams()
        val api = Http.getInstance().create(AllAPI::class.java)
        params["account"] = phoneNumber
        params["code"] = code

        val call = api.loginNew(params)
        request<LoginResp>(call, object : HttpCallback<LoginResp>() {
            override fun onSuccess(result: LoginResp?) {
                // A successful response with a null body posts nothing, so observers of loginData
                // receive no value in that case.
                if (result != null) {
                    //保存secretKey和ticket
                    UserManager.setSecretKey(result.secretKey)
                    UserManager.setToken(result.ticket)
                    UserManager.setCompleteFlag(result.completeFlag)
                    UserManager.setIdentity(result.identity)
                    UserManager.setBossCompanyFlag(result.bossCompanyFlag)

                    // Chat credentials are optional; when both are present, success is posted only
                    // inside the ChatConfigManager.login callback, so observers wait for the chat
                    // login, otherwise success is posted at once.
                    if (!result.accid.isNullOrEmpty() && !result.token.isNullOrEmpty()) {
                        ChatConfigManager.saveAccount(result.accid)
                        ChatConfigManager.saveToken(result.token)

                        ChatConfigManager.login {
                            loginData.postValue(CommonResult(true, data = result))
                        }
                    } else {
                        loginData.postValue(CommonResult(true, data = result))
                    }
                }
            }

            override fun onFail(code: Int, message: String?) {
                loginData.postValue(CommonResult(false, code, message))
            }
        })
    }

    fun getUserInfo() {
        val params = Http.getParams()
        val api = Http.getInstance().create(AllAPI::class.java)
        // The token comes from UserManager.setToken in loginByCode, so calling this before login
        // sends whatever token is already stored.
        params["t"] = UserManager.getToken()

        val call = api.userInfo(params)
        request(call, object : HttpCallback<User>() {
            override fun onSuccess(result: User?) {
                if (result != null) {
                    UserManager.saveUser(result)
                    loginData.postValue(CommonResult(true, data = result))
                }
            }

            override fun onFail(code: Int, message: String?) {
                loginData.postValue(CommonResult(false, code, message))
            }
        })
    }
}
