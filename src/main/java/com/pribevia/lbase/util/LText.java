package com.pribevia.lbase.util;

import android.text.TextUtils;

/**
 * String helpers over TextUtils: empty treats null like "", equal counts two nulls as equal, and
 * getInt trims first, so " 42 " gives 42 while null or "4.2" gives 0.
 */
public class LText {
    public static boolean empty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean equal(String a, String b) {
        return TextUtils.equals(a, b);
    }

    /**
     * 非数字返回0
     */
    public static int getInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
