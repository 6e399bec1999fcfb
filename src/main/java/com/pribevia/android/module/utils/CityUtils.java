/*
 * Converts a full city or prefecture name, as Amap reports it, into a short form. A trailing 市 is
 * stripped, 地区 is removed, and a fixed table covers autonomous prefectures and leagues (盟). Any
 * other name is returned unchanged, and a null name throws at the first endsWith call.
 */
package com.pribevia.android.module.utils;

public class CityUtils {

    // 高德城市名字转换成简称
    public static String changeAmapNameToKanzhun(String name) {
        String newName = name;
        // The 市 check runs first, so a name ending in it never reaches the table; e.g. 北京市 becomes
        // 北京.
        if (newName.endsWith("市")) {
            newName = newName.substring(0, newName.length() - 1);
        } else if (newName.endsWith("地区")) {
            // replace removes every occurrence of 地区, not only the suffix; e.g. 阿里地区 becomes 阿里.
            newName = newName.replace("地区", "");
        } else {
            // Table entries end in 州 or 盟 and are matched exactly, so a variant spelling passes
            // through unchanged.
            switch (newName) {
                case "大理白族自治州":
                    newName = "大理";
                    break;
                case "恩施土家族苗族自治州":
                    newName = "恩施";
                    break;
                case "文山壮族苗族自治州":
                    newName = "文山";
                    break;
                case "红河哈尼族彝族自治州":
                    newName = "红河";
                    break;
                case "西双版纳傣族自治州":
                    newName = "西双版纳";
                    break;
                case "黔南布依族苗族自治州":
                    newName = "黔南";
                    break;
                case "临夏回族自治州":
                    newName = "临夏";
                    break;
                case "延边朝鲜族自治州":
                    newName = "延边";
                    break;
                case "昌吉回族自治州":
                    newName = "昌吉";
                    break;
                case "楚雄彝族自治州":
                    newName = "楚雄";
                    break;
                case "海西蒙古族藏族自治州":
                    newName = "海西";
                    break;
                case "迪庆藏族自治州":
                    newName = "迪庆";
                    break;
                case "克孜勒苏柯尔克孜自治州":
                    // The ethnic part of the name is kept here, so only 自治州 is dropped.
                    newName = "克孜勒苏柯尔克孜";
                    break;
                case "甘南藏族自治州":
                    newName = "甘南";
                    break;
                case "黄南藏族自治州":
                    newName = "黄南";
                    break;
                case "锡林郭勒盟":
                    newName = "锡林郭勒";
                    break;
                case "怒江傈僳族自治州":
                    newName = "怒江";
                    break;
                case "德宏傣族景颇族自治州":
                    newName = "德宏";
                    break;
                case "甘孜藏族自治州":
                    newName = "甘孜";
                    break;
                case "果洛藏族自治州":
                    newName = "果洛";
                    break;
                case "阿坝藏族羌族自治州":
                    newName = "阿坝";
                    break;
                case "巴音郭楞蒙古自治州":
                    newName = "巴音郭楞";
                    break;
                case "黔西南布依族苗族自治州":
                    newName = "黔西南";
                    break;
                case "海南藏族自治州":
                    newName = "海南";
                    break;
                case "凉山彝族自治州":
                    // Unlike the other entries, this maps to 西昌 rather than to a prefix of the
                    // prefecture name.
                    newName = "西昌";
                    break;
                case "黔东南苗族侗族自治州":
                    newName = "黔东南";
                    break;
                case "伊犁哈萨克自治州":
                    newName = "伊犁";
                    break;
                case "玉树藏族自治州":
                    newName = "玉树";
                    break;
                case "博尔塔拉蒙古自治州":
                    newName = "博尔塔拉";
                    break;
                case "海北藏族自治州":
                    newName = "海北";
                    break;
                case "兴安盟":
                    // Leagues drop only the 盟 suffix, as 兴安盟 becomes 兴安.
                    newName = "兴安";
                    break;
                case "湘西土家族苗族自治州":
                    newName = "湘西";
                    break;
            }
        }
        // Unmatched names fall through every branch and come back exactly as given.
        return newName;
    }

}
