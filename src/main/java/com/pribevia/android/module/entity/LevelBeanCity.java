package com.pribevia.android.module.entity;

/**
 * A city of the local city list.
 */
public class LevelBeanCity {
    public int code;
    public String name;
    public String city_pinyin;
    public String city_quanpin;
    public String first_char;
    public String lat;
    public String lng;
}
