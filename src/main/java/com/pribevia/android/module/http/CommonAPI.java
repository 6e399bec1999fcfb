package com.pribevia.android.module.http;

import com.pribevia.android.module.http.response.FileUploadRes;
import com.pribevia.android.module.user.fragment.CityResponse;

import java.util.HashMap;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Calls shared by both roles that answer in their own response classes rather than CommonResponse.
 */
public interface CommonAPI {

    /**
     * Multipart body: the "file" part and every common parameter as a text part.
     */
    @POST("file/upload")
    Call<FileUploadRes> fileUpload(@Body MultipartBody body);

    /**
     * 上报用户位置
     */
    @FormUrlEncoded
    @POST("user/location")
    Call<BaseResponse> uploadLocation(@FieldMap HashMap<String, Object> map);

    /**
     * Provinces and cities as one flat list; a city names its province in pCode.
     */
    @FormUrlEncoded
    @POST("dict/city/tree")
    Call<CityResponse> getCityList(@FieldMap HashMap<String, Object> map);
}
