package com.pribevia.android.common.multiprocess.sp;

import android.content.Context;

/**
 * Holds the application context for code that runs before or outside a screen. init is called
 * from App.onCreate in every process, so context is set before any screen reads it.
 */
public class MultiProcessSPHelper {

    public static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
