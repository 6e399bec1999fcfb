package com.droid.base;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for com.droid.base.BaseApplication, the Application of the app's base library (not served).
 * It gives the screens of the library the running application and a handler on the main thread, and asks
 * the app for its build flags and for the layouts that BaseActivity and BaseFragment show for their states.
 */
public abstract class BaseApplication extends Application {

    private static BaseApplication sInstance;
    private static Handler sMainHandler;

    public BaseApplication() {
        sInstance = this;
    }

    public static BaseApplication getInstance() {
        return sInstance;
    }

    public static Handler getMainHandler() {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }

    public abstract boolean isRelease();

    /** Whether com.droid.base.utils.log.L writes to the log. */
    public abstract boolean isLogOpen();

    public abstract int getEmptyLayout();

    /** Layout shown by showBizError(): the server answered with a business error. */
    public abstract int getBErrorLayout();

    public abstract int getLoadingLayout();

    /** Layout shown by showHttpError(): the request itself failed. */
    public abstract int getHttpErrorLayout();
}
