/*
 * Serializable profile record with public fields, most of them strings, plus a list of PicBigBean
 * images. toString prints every field; the gallery is printed through ArrayList's toString, which
 * calls each PicBigBean.toString.
 */
package com.pribevia.android.module.user.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class UserBoss implements Serializable {
    /**
     * Fixed at -1, so Java serialization does not derive an ID from the class shape, and changing
     * fields leaves the ID unchanged.
     */
    private static final long serialVersionUID = -1L;

    public long userId;
    public String height;
    public String role;
    public String weight;
    public String city;
    public String cityName;
    public String cup;
    public String style;
    public String languages;
    public String feel;
    public String yueProject;
    public String yueRequire;
    public String des;
    public String pics;
    public int status;
    public int privateStatus;

    /**
     * May be null, in which case toString prints "null" for it.
     */
    public ArrayList<PicBigBean> gallery;

    @Override
    public String toString() {
        return "{" +
                "userId=" + userId +
                ", height='" + height + '\'' +
                ", role='" + role + '\'' +
                ", weight='" + weight + '\'' +
                ", city='" + city + '\'' +
                ", cityName='" + cityName + '\'' +
                ", cup='" + cup + '\'' +
                ", style='" + style + '\'' +
                ", languages='" + languages + '\'' +
                ", feel='" + feel + '\'' +
                ", yueProject='" + yueProject + '\'' +
                ", yueRequire='" + yueRequire + '\'' +
                ", des='" + des + '\'' +
                ", pics='" + pics + '\'' +
                ", status=" + status +
                ", privateStatus=" + privateStatus +
                ", gallery=" + gallery +
                '}';
    }
}
