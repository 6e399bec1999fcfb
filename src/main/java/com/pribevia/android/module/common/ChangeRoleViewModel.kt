/*
 * Switches the signed-in user's identity on the server. The target identity is worked out from the
 * current one and sent along with the login parameters. The outcome is reported through a LiveData
 * that the caller supplies.
 */
package com.pribevia.android.module.common

import androidx.lifecycle.MutableLiveData
import com.pribevia.android.base.BaseViewModel
import com.pribevia.android.base.CommonResult
import com.pribevia.android.module.common.login.beans.LoginResp
import com.pribevia.android.module.common.login.beans.saveUserInfo
import com.pribevia.android.module.http.AllAPI
import com.pribevia.android.module.http.Http
import com.pribevia.android.module.http.HttpCallback
import com.pribevia.android.module.user.bean.UserManager

class ChangeRoleViewModel : BaseViewModel() {
    fun changeRole(changeResult: MutableLiveData<CommonResult>) {
        val params = Http.getLoginParams() as MutableMap<String, Any>
        val api = Http.getInstance().create(AllAPI::class.java)
        // Setting the key after the login parameters are fetched means it replaces any identity
        // entry those parameters already hold.
        params["identity"] = getTargetIdentity()
        val call = api.userChangeIdentity(params)
        request(call, object : HttpCallback<LoginResp>() {
            override fun onFail(code: Int, message: String?) {
                changeResult.postValue(CommonResult(false))
            }

            override fun onSuccess(result: LoginResp?) {
                // A null result posts nothing. Success is posted only from inside the block handed
                // to saveUserInfo, so observers hear of it only if that block runs.
                result?.saveUserInfo {
                    changeResult.postValue(CommonResult(true, 200))
                }
            }
        })

    }

    /**
     * Swaps identity 1 and 2, so a current identity of 1 returns 2. Any other value returns 0.
     */
    fun getTargetIdentity(): Int {
        return when (UserManager.getIdentity()) {
            1 -> 2
            2 -> 1
            else -> 0
        }
    }
}
