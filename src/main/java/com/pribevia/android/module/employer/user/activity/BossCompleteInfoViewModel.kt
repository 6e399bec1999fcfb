/*
 * Completes a boss profile in up to two steps. bossComplete first calls changeRole when
 * UserManager.tempEditMode is set, and goes on to realBossComplete only if the identity change
 * reports success; otherwise it posts a failed CommonResult. realBossComplete sends the name,
 * avatar, company id, job title and completion flag held in this view model's fields, and posts
 * the outcome to commonResult. getBossInfo can prefill mAvatar and mUserName from the server, so
 * an unchanged profile is sent back as it was loaded.
 */
package com.pribevia.android.module.employer.user.activity

import androidx.lifecycle.MutableLiveData
import com.pribevia.android.base.BaseViewModel
import com.pribevia.android.base.CommonResult
import com.pribevia.android.module.common.login.beans.LoginResp
import com.pribevia.android.module.common.login.beans.saveUserInfo
import com.pribevia.android.module.entity.Boss
import com.pribevia.android.module.entity.Company
import com.pribevia.android.module.entity.resp.BossInfoResp
import com.pribevia.android.module.http.AllAPI
import com.pribevia.android.module.http.Http
import com.pribevia.android.module.http.HttpCallback
import com.pribevia.android.module.user.bean.UserManager

/**
 * Holds the boss profile fields edited on the completion screen and sends them to the server;
 * outcomes go to commonResult.
 */
class BossCompleteInfoViewModel: BaseViewModel() {
    /**
     * Only its usefulId is sent, as companyId; while company is null the request carries a null
     * companyId.
     */
    var company: Company? = null

    var bossResult = MutableLiveData<Boss>()

    /**
     * Sent under the doType key, just as mUserName and mAvatar are sent as userName and avatar.
     */
    var jobTitle: String? = ""
    var mUserName: String? = ""
    var mAvatar: String? = ""

    fun bossComplete() {
        // In temp edit mode the identity has to be switched to boss before completing
        if (UserManager.tempEditMode) {
            changeRole { changed ->
                if (changed) {
                    realBossComplete()
                } else {
                    commonResult.postValue(CommonResult(false))
                }
            }
        } else {
            realBossComplete()
        }
    }

    /**
     * Requests identity 2, the same value realBossComplete stores through UserManager.setIdentity.
     * changeCallback(true) runs only from saveUserInfo's block, so with a null response it is not
     * called at all.
     */
    fun changeRole(changeCallback: (Boolean) -> Unit) {
        val params = Http.getLoginParams()
        val api = Http.getInstance().create(AllAPI::class.java)
        params["identity"] = 2
        val call = api.userChangeIdentity(params)
        request(call, object : HttpCallback<LoginResp?>() {
            override fun onSuccess(result: LoginResp?) {
                result?.saveUserInfo {
                    changeCallback(true)
                }
            }

            override fun onFail(code: Int, msg: String?) {
                changeCallback(false)
            }
        })
    }

    private fun realBossComplete() {
        val params = Http.getLoginParams()
        val api = Http.getInstance().create(AllAPI::class.java)
        params["userName"] = mUserName
        params["avatar"] = mAvatar
        params["companyId"] = company?.usefulId
        params["doType"] = jobTitle
        params["flag"] = UserManager.getCompleteFlag()
        val call = api.bossComplete(params)
        request(call, object : HttpCallback<LoginResp?>() {
            override fun onSuccess(result: LoginResp?) {
                // The local identity is set before the user info is saved, and success is posted
                // only from saveUserInfo's block; a null response posts nothing.
                UserManager.setIdentity(2)
                result?.saveUserInfo {
                    commonResult.postValue(CommonResult(true))
                }
            }

            override fun onFail(code: Int, msg: String?) {
                commonResult.postValue(CommonResult(false))
            }
        })
    }

    fun getBossInfo() {
        val params = Http.getLoginParams()
        val call = Http.getInstance().create(AllAPI::class.java).bossInfo(params)
        request(call, object : HttpCallback<BossInfoResp?>() {
            override fun onSuccess(result: BossInfoResp?) {
                // Only a non-null user updates the fields; a failure leaves them and bossResult as
                // they were.
                result?.user?.let {
                    mAvatar = it.avatar
                    mUserName = it.userName
                    bossResult.value = it
                }
            }

            override fun onFail(code: Int, msg: String?) {

            }
        })
    }


}
