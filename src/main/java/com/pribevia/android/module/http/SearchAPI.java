/*
 * Retrofit declaration for role search: it POSTs the map's entries as form fields to search/role
 * and parses the reply into RoleSearchRes.
 */
package com.pribevia.android.module.http;

import com.pribevia.android.module.http.response.RoleSearchRes;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SearchAPI {

    /**
     * 搜索角色
     */
    @FormUrlEncoded
    @POST("search/role")
    Call<RoleSearchRes> searchRole(@FieldMap HashMap<String, Object> map);
}
