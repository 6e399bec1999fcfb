/*
 * Routes Retrofit replies wrapped in CommonResponse to the abstract onSuccess and onFail. A body
 * with code 0 hands its data to onSuccess. Other outcomes go through doFail, which toasts the
 * message, logs out on TICKET_ILLEGAL and then calls onFail. The optional CallbackListener is told
 * last, after this handling.
 */
package com.pribevia.android.module.http;

import com.blankj.utilcode.util.ToastUtils;
import com.pribevia.android.module.user.bean.UserManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.CallbackListener;
import retrofit2.Response;

public abstract class HttpCallback<T> implements Callback<CommonResponse<T>> {

    private CallbackListener callbackListener;

    /**
     * The listener hears the end of the call, after the callback's own handling: onOk for every
     * response, onError for a transport failure.
     */
    public void setCallbackListener(CallbackListener callbackListener) {
        this.callbackListener = callbackListener;
    }

    @Override
    public void onResponse(Call<CommonResponse<T>> call, Response<CommonResponse<T>> response) {
        CommonResponse<T> commonResponse = response.body();
        if (commonResponse != null && commonResponse.code == 0) {
            onSuccess(commonResponse.data);
        } else if (commonResponse != null) {
            // An illegal-ticket body only logs out here, with no toast and no onFail, so
            // subclasses never hear of it.
            if (commonResponse.code == ErrorCodeKt.TICKET_ILLEGAL) {
                UserManager.logout();
            } else {
                doFail(commonResponse.code, commonResponse.message);
            }
        } else {
            // Retrofit leaves the body null on error statuses, so the HTTP status code and reason
            // phrase are used as code and message.
            doFail(response.code(), response.message());
        }
        if (callbackListener != null) {
            callbackListener.onOk(response);
        }
    }

    @Override
    public void onFailure(Call<CommonResponse<T>> call, Throwable t) {
        // -1 marks a failure with no server code, and the throwable's message is what gets
        // toasted.
        doFail(-1, t.getMessage());
        if (callbackListener != null) {
            callbackListener.onError(t);
        }
    }

    private void doFail(int code, String message) {
        ToastUtils.showShort(message);
        if (code == ErrorCodeKt.TICKET_ILLEGAL) {
            UserManager.logout();
        }
        onFail(code, message);
    }

    public abstract void onSuccess(T success);

    public abstract void onFail(int code, String error);
}
