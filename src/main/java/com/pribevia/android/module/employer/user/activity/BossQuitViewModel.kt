/*
 * Asks the server to switch the user's identity to the role chosen by getTargetIdentity. A
 * successful reply is a LoginResp that saveUserInfo stores. Success is posted only inside that
 * callback, so observers see it after the new login is saved. Every failure path posts isSuccess
 * false into the LiveData supplied by the caller.
 */
package com.pribevia.android.module.employer.user.activity

import androidx.lifecycle.MutableLiveData

import com.pribevia.android.base.BaseViewModel
import com.pribevia.android.base.CommonResult
import com.pribevia.android.module.common.login.beans.LoginResp
import com.pribevia.android.module.common.login.beans.saveUserInfo
import com.pribevia.android.module.http.AllAPI
import com.pribevia.android.module.http.Http
import com.pribevia.android.module.http.HttpCallback
import com.pribevia.android.module.user.bean.UserManager

class BossQuitViewModel : BaseViewModel() {
    /**
     * The caller chooses which LiveData receives the outcome.
     */
    fun changeRole(changeResult: MutableLiveData<CommonResult>) {
        val params = Http.getLoginParams()
        val api = Http.getInstance().create(AllAPI::class.java)
        params.put("identity", getTargetIdentity())
        val call = api.userChangeIdentity(params)
        request(call = call, callback = object : HttpCallback<LoginResp?>() {
            override fun onSuccess(result: LoginResp?) {
                // A null result carries no new login, so it is posted as a failure.
                result?.apply {
                    saveUserInfo {
                        // Code 200 is attached only on this success path.
                        changeResult.postValue(CommonResult(isSuccess = true, code = 200))
                    }
                } ?: changeResult.postValue(CommonResult(isSuccess = false))
            }

            override fun onFail(code: Int, message: String?) {
                changeResult.postValue(CommonResult(isSuccess = false))
            }

        })
    }


    // Swaps identity 1 and 2; any other identity maps to 0
    fun getTargetIdentity(): Int {
        return when (UserManager.getIdentity()) {
            1 -> {
                2
            }
            2 -> {
                1
            }
            else -> 0
        }
    }
}
