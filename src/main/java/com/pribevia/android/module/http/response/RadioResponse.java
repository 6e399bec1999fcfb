/*
 * Reply body for the radio list: data holds one Radio per entry. Each Radio carries its owner as a
 * User and a list of RadioEvaluatesBean evaluations, and each evaluation names a fromUser and a
 * toUser.
 */
package com.pribevia.android.module.http.response;

import com.pribevia.android.module.http.BaseResponse;
import com.pribevia.android.module.user.bean.User;

import java.util.List;

public class RadioResponse extends BaseResponse {


    /**
     * userId : 9
     * city : 427
     * cityName : 湛江
     * date : 1550116979000
     * timeStr : 18:00
     * genderRequire : 0
     * content : 找音乐妹子聊天
     * img :
     * createTime : 2019-02-14 12:25:15
     * updateTime : 2019-02-14 12:25:15
     * ownUser : {}
     * radioEvaluates : []
     * type : 1
     */

    public List<Radio> data;

    public static class Radio {
        public int userId;
        public String city;
        public String cityName;
        /**
         * Held as a String although the sample above shows a bare number, as are city and
         * genderRequire, so numeric use needs parsing.
         */
        public String date;
        public String timeStr;
        public String genderRequire;
        public String content;
        public String img;
        public String createTime;
        public String updateTime;
        /**
         * Alongside userId, this is one of only two int fields on a radio entry.
         */
        public int type;
        public User ownUser;
        /**
         * Evaluations attached to this radio, each a RadioEvaluatesBean with its own users.
         */
        public List<RadioEvaluatesBean> radioEvaluates;

        public static class RadioEvaluatesBean {
            /**
             * id : 10
             * radioId : 152
             * content : 日本国
             * createTime : 2019-02-15 11:15:45
             * updateTime : 2019-02-15 11:15:45
             * fromUser : {}
             * toUser : null
             */
            public int id;
            public int radioId;
            public String content;
            public String createTime;
            public String updateTime;
            public User fromUser;
            /**
             * Can be null, as in the sample above, so readers must check it before use.
             */
            public User toUser;
        }

    }
}
