/*
 * Image record holding a url, an image type and a user id on top of BaseEntity, whose id is also
 * printed by toString.
 */
package com.pribevia.android.module.user.bean;

import com.pribevia.android.base.BaseEntity;

public class PicBigBean extends BaseEntity {

    static final long serialVersionUID = 8171859367354791481L;

    public String url;
    public String img_type;
    public long user_id;

    @Override
    public String toString() {
        return "{" +
                "url='" + url + '\'' +
                ", img_type='" + img_type + '\'' +
                ", user_id=" + user_id +
                ", id=" + id +
                '}';
    }
}
