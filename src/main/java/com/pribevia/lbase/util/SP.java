/*
 * Opens the app's default preference file, named after the package, through SpImpl; LBase supplies
 * the context.
 */
package com.pribevia.lbase.util;

import android.content.Context;

import com.pribevia.lbase.LBase;
import com.pribevia.utils.sp.SpImpl;

/**
 * 应用默认的SharedPreferences文件（以包名命名），需先调用{@linkplain LBase#init}
 */
public class SP extends SpImpl {

    private SP(Context context) {
        super(context, context.getPackageName());
    }

    /**
     * Builds a new wrapper on every call; the context comes from LBase.getApplication().
     */
    public static SP get() {
        return new SP(LBase.getApplication().getApplicationContext());
    }
}
