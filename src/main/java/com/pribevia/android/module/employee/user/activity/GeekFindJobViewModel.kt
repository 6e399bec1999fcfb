/*
 * Completes a geek profile with the chosen job intent and reports the outcome on commonResult.
 * geekComplete first checks UserManager.tempEditMode. When that is set, changeRole asks the server
 * to switch identity and stores the returned token, secret key and identity, and only after that
 * does realGeekComplete send job type, salary and city from jobWant. Both requests run through
 * BaseViewModel.request, and results are posted with postValue.
 */
package com.pribevia.android.module.employee.user.activity

import com.pribevia.android.base.BaseViewModel
import com.pribevia.android.base.CommonResult
import com.pribevia.android.module.common.login.beans.LoginResp
import com.pribevia.android.module.common.login.beans.saveUserInfo
import com.pribevia.android.module.entity.GeekJobWant
import com.pribevia.android.module.http.AllAPI
import com.pribevia.android.module.http.Http
import com.pribevia.android.module.http.HttpCallback
import com.pribevia.android.module.user.bean.IDENTITY_GEEK
import com.pribevia.android.module.user.bean.UserManager

class GeekFindJobViewModel : BaseViewModel() {

    var jobWant: GeekJobWant? = null

    /**
     * In tempEditMode the identity is switched to geek first, and the completion request runs only if
     * that switch succeeds.
     */
    fun geekComplete() {
        if (UserManager.tempEditMode) {
            changeRole {
                if (it) {
                    realGeekComplete()
                } else {
                    commonResult.postValue(CommonResult(false))
                }
            }
        } else {
            realGeekComplete()
        }
    }

    /**
     * Reports the outcome through changeCallback instead of commonResult, so geekComplete can
     * decide whether to continue.
     */
    private fun changeRole(changeCallback: (isSuccess: Boolean) -> Unit) {
        val params = Http.getLoginParams()
        val apiService = Http.getInstance().create(AllAPI::class.java)
        params["identity"] = IDENTITY_GEEK
        request(apiService.userChangeIdentity(params), object : HttpCallback<LoginResp>() {

            override fun onSuccess(result: LoginResp?) {
                // A null body still counts as success and leaves the stored token, secret key and
                // identity as they were.
                if (result != null) {
                    UserManager.setToken(result.ticket)
                    UserManager.setSecretKey(result.secretKey)
                    UserManager.setIdentity(result.identity)
                }
                changeCallback.invoke(true)
            }

            override fun onFail(code: Int, msg: String?) {
                changeCallback.invoke(false)
            }

        })
    }

    private fun realGeekComplete() {
        val params = Http.getLoginParams()
        // Unlike the edit screen's save, no industry or wantId fields are sent. A null jobWant
        // sends only the login parameters.
        jobWant?.apply {
            params["jobTypeIds"] = jobType
            params["jobTypeDes"] = jobTypeDes
            params["salaryStart"] = salaryStart
            params["salaryEnd"] = salaryEnd
            params["cityId"] = cityId
            params["cityName"] = cityName
        }
        val call = Http.getInstance().create(AllAPI::class.java).geekComplete(params)
        request(call, object : HttpCallback<LoginResp>() {
            override fun onSuccess(result: LoginResp?) {
                // Identity is set even when result is null; success is then posted at once.
                UserManager.setIdentity(IDENTITY_GEEK)
                result?.apply {
                    // Success is posted only from inside saveUserInfo's callback.
                    saveUserInfo {
                        commonResult.postValue(CommonResult(true))
                    }
                } ?: commonResult.postValue(CommonResult(true))
            }

            override fun onFail(code: Int, msg: String?) {
                // A failure here leaves the identity switch made by changeRole in place.
                commonResult.postValue(CommonResult(false))
            }

        })
    }
}
