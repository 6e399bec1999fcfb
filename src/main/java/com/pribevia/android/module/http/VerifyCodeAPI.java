/*
 * Retrofit declaration that POSTs the map's entries as form fields to phone/code and gets back
 * only a BaseResponse.
 */
package com.pribevia.android.module.http;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface VerifyCodeAPI {

    /**
     * 获取短信验证码
     */
    @FormUrlEncoded
    @POST("phone/code")
    Call<BaseResponse> sendcode(@FieldMap HashMap<String, Object> map);

}
