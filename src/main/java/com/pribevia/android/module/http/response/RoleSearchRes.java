/*
 * Reply body for role search: data is a SearchResult with a total count, the current page, a more
 * flag and the matching Role entries. Role holds profile fields, including the hometown text and
 * its id noted in the header comment.
 */
package com.pribevia.android.module.http.response;

import com.pribevia.android.module.http.BaseResponse;

import java.util.List;

/**
 *          "hometown": "潮州"
 *          "hometownId": 422
 */

public class RoleSearchRes extends BaseResponse {


    /**
     * data : {"total":3,"result":[...],"page":1,"more":false}
     */

    public SearchResult data;

    public static class SearchResult {
        /**
         * total : 3
         * result : [...]
         * page : 1
         * more : false
         */

        public int total;
        public int page;
        /**
         * Tells whether another page exists; page gives the number this reply covers.
         */
        public boolean more;
        public List<Role> result;
    }

    public static class Role {
        /**
         * id : 2461
         * name : 爱人
         * identity : 0
         * birthday : 2000-02-14
         * gender : 0
         * avatar : 头像地址
         * hometownId 籍贯地址ID
         * hometown 籍贯地址
         * status : 1
         */

        public int id;
        public String name;
        public int identity;
        public String birthday;
        public int gender;
        public String avatar;
        public int status;
        public String weixin;
        public String hometown;
        public int hometownId;
        /**
         * age, height and role are parsed but left out of toString.
         */
        public int age;
        /**
         * height is text while age is an int, so the two need different handling.
         */
        public String height;
        public String role;

        @Override
        public String toString() {
            // Builds a debug string from ten of the thirteen fields, quoting the string ones; a
            // null string prints as null.
            return "Role{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", identity=" + identity +
                    ", birthday='" + birthday + '\'' +
                    ", gender=" + gender +
                    ", avatar='" + avatar + '\'' +
                    ", status=" + status +
                    ", weixin='" + weixin + '\'' +
                    ", hometown='" + hometown + '\'' +
                    ", hometownId=" + hometownId +
                    '}';
        }
    }
}
