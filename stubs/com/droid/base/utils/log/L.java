package com.droid.base.utils.log;

import android.util.Log;

import com.droid.base.BaseApplication;

/**
 * Stand-in for com.droid.base.utils.log.L of the app's base library (not served): writes to the Android log
 * while the application's isLogOpen() says so.
 */
public class L {

    public static void i(String tag, String msg) {
        BaseApplication app = BaseApplication.getInstance();
        if (app == null || app.isLogOpen()) {
            Log.i(tag, String.valueOf(msg));
        }
    }
}
