/*
 * Base ViewModel that keeps paging counters, lazily built LiveData for results, list pages and
 * page state, and a stack of the Retrofit calls that request() has started.
 */
package com.pribevia.android.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pribevia.android.module.http.CommonResponse
import com.pribevia.android.module.http.HttpCallback
import java.util.Stack
import retrofit2.Call
import retrofit2.CallbackListener
import retrofit2.Response

open class BaseViewModel : ViewModel() {
    var pageNum = 1
    var pageSize = 15
    // Calls still in flight; each is removed once its callback finishes
    protected val mCalls = Stack<Call<*>>()

    val commonResult by lazy { MutableLiveData<CommonResult>() }
    val listData by lazy { MutableLiveData<RefreshBean>() }
    val stateData by lazy { MutableLiveData<PageState>() }

    /**
     * Registers a listener on the callback that removes this call from mCalls on success or error;
     * the call is added to the stack first, so the listener always has an entry to remove.
     */
    open fun <T> request(call: Call<CommonResponse<T>>, callback: HttpCallback<T>) {
        mCalls.add(call)
        callback.setCallbackListener(object : CallbackListener {
            override fun onOk(response: Response<*>?) {
                mCalls.remove(call)
            }

            override fun onError(t: Throwable) {
                mCalls.remove(call)
            }
        })
        // Enqueueing comes last, so the listener is already attached before the callback can run.
        call.enqueue(callback)
    }
}
