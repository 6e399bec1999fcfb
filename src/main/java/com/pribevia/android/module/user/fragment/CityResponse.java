/*
 * Gson model of the city list reply: a flat list where pCode 0 marks a province and any other
 * value gives the parent province's code.
 */
package com.pribevia.android.module.user.fragment;

import com.pribevia.android.module.http.BaseResponse;

import java.util.List;

public class CityResponse extends BaseResponse {
    public CityData data;

    public static class CityData {
        public List<City> result;
    }

    public static class City {
        public int code;
        public String name;
        public int pCode;
        /**
         * Selection state kept by the picker. It is not transient, so it is serialized into the
         * cached JSON along with the other fields.
         */
        public boolean isCheck;
    }
}
