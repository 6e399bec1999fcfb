/*
 * Shows short toasts; the one-argument overloads reach the context through LBase.getApplication().
 */
package com.pribevia.lbase.widget;

import android.content.Context;
import android.widget.Toast;

import com.pribevia.lbase.LBase;

/**
 * 短时间的Toast
 */
public class T {
    /**
     * Uses the application context, so callers without an activity can still show a toast.
     */
    public static void ss(String text) {
        ss(LBase.getApplication().getApplicationContext(), text);
    }

    public static void ss(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示数字本身（如错误码），不是字符串资源
     */
    public static void ss(Context context, int number) {
        // Converts the number to its digits before showing it, so it is never looked up as a
        // resource id.
        ss(context, String.valueOf(number));
    }
}
