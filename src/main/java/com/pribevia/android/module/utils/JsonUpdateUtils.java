/*
 * Holds a tag constant and static update methods for job, part-time, salary type, work type,
 * status, experience, degree, shop type, scale and lure data, each with an empty body.
 */
package com.pribevia.android.module.utils;

public class JsonUpdateUtils {

    /**
     * The class's simple name, held as a public string constant.
     */
    public static final String tag = "JsonUpdateUtils";

    //职位
    public static void updateJob() {

    }

    //兼职
    public static void updatePartJob() {

    }

    //兼职薪资类型
    public static void updatePartJobSalaryType() {

    }

    //工作类型
    public static void updateWork() {

    }

    //工作状态
    public static void updatePersonalStatus() {

    }

    //经验
    public static void updateExperience() {

    }

    //学历
    public static void updateDegree() {

    }

    //店铺类型
    public static void updateShopType() {

    }

    //规模
    public static void updateScale() {

    }

    //交友诱惑条件
    public static void updateLure() {

    }
}
