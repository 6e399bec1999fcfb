/*
 * Opens a private preference file by name, building a new SpImpl wrapper on each call.
 */
package com.pribevia.utils.sp;

import android.content.Context;

public class SpFactory {
    /**
     * 打开名为name的SharedPreferences文件
     */
    public static SpImpl create(Context context, String name) {
        return new SpImpl(context, name);
    }
}
