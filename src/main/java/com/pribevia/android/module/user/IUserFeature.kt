/*
 * Refreshes the logged-in geek user's profile from the server and reports the outcome through
 * LiveData. The caller supplies a stack of in-flight calls. The request is pushed onto it before
 * being enqueued, and a callback listener removes it again on both response and error, so the
 * stack keeps only unfinished calls. On success the returned user, if present, is saved to
 * UserManager before a true result is posted. On failure a false result is posted. Only geek users
 * trigger a request.
 */
package com.pribevia.android.module.user

import androidx.lifecycle.MutableLiveData
import com.pribevia.android.base.CommonResult
import com.pribevia.android.module.entity.resp.GeekInfoResp
import com.pribevia.android.module.http.AllAPI
import com.pribevia.android.module.http.Http
import com.pribevia.android.module.http.HttpCallback
import com.pribevia.android.module.user.bean.UserManager
import java.util.Stack
import retrofit2.Call
import retrofit2.CallbackListener
import retrofit2.Response

interface IUserFeature {

    /**
     * 更新用户基础信息
     */
    fun updateUserInfo(
        mCalls: Stack<Call<*>>,
        commonResult: MutableLiveData<CommonResult>
    ) {
        if (UserManager.isGeek()) {
            val params = Http.getLoginParams()
            val geekInfoCall =
                Http.getInstance().create(AllAPI::class.java).geekInfo(params)
            // Pushed before enqueue so the call is already on the stack when either listener
            // callback removes it.
            mCalls.push(geekInfoCall)
            geekInfoCall.enqueue(object : HttpCallback<GeekInfoResp>() {
                override fun onFail(code: Int, message: String?) {
                    // postValue is used because it can be called from any thread.
                    commonResult.postValue(CommonResult(false))
                }

                override fun onSuccess(result: GeekInfoResp?) {
                    // A null response or a missing user still posts success, and the stored user
                    // is left unchanged.
                    result?.user?.let {
                        UserManager.saveUser(it)
                    }
                    commonResult.postValue(CommonResult(true))
                }
            }.apply {
                setCallbackListener(object : CallbackListener {
                    override fun onOk(response: Response<*>?) {
                        mCalls.remove(geekInfoCall)
                    }

                    override fun onError(t: Throwable) {
                        mCalls.remove(geekInfoCall)
                    }
                })
            })
        } else if (UserManager.isBoss()) {
            //TODO 更新老板的基础信息
        }
    }

}
