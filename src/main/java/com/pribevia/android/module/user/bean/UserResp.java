/*
 * Response whose data holds a User, a secret key and a string t. toString nests the UserData text
 * and prints "null" for any missing part.
 */
package com.pribevia.android.module.user.bean;

import com.pribevia.android.module.http.BaseResponse;

public class UserResp extends BaseResponse {

    public UserData data;

    @Override
    public String toString() {
        return "{" +
                "data=" + data +
                '}';
    }

    /**
     * Nested payload; its toString includes the user through User.toString.
     */
    public static class UserData {
        public User user;
        public String secretKey;
        public String t;

        @Override
        public String toString() {
            return "{" +
                    "user=" + user +
                    ", secretKey='" + secretKey + '\'' +
                    ", t='" + t + '\'' +
                    '}';
        }
    }
}
