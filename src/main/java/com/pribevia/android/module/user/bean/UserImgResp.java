/*
 * Response type that adds an integer id to the BaseResponse fields.
 */
package com.pribevia.android.module.user.bean;

import com.pribevia.android.module.http.BaseResponse;

public class UserImgResp extends BaseResponse {

    public int id;
}
