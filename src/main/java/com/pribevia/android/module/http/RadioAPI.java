/*
 * Retrofit declarations for radio endpoints. Each call POSTs the given map's entries as
 * form-encoded fields. The list call parses entries into RadioResponse, while both create calls
 * return only a BaseResponse.
 */
package com.pribevia.android.module.http;

import com.pribevia.android.module.http.response.RadioResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RadioAPI {

    @FormUrlEncoded
    @POST("radio/list")
    Call<RadioResponse> radioList(@FieldMap HashMap<String, Object> map);

    /**
     * 征婚电台
     */
    @FormUrlEncoded
    @POST("radio/enroll/create")
    Call<BaseResponse> radio_enroll_create(@FieldMap HashMap<String, Object> map);

    /**
     * 普通电台
     */
    @FormUrlEncoded
    @POST("radio/common/create")
    Call<BaseResponse> radio_common_create(@FieldMap HashMap<String, Object> map);

}
