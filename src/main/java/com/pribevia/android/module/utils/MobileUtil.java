package com.pribevia.android.module.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.pribevia.lbase.LBase;
import com.pribevia.utils.process.ProcessUtil;

/**
 * Process and version facts of the running app.
 */
public class MobileUtil {

    /**
     * True in the process named after the package, the one that shows the screens. Needs
     * LBase.init, which App.onCreate calls first.
     */
    public static boolean isMainProcess() {
        return ProcessUtil.isMainProcess(LBase.getApplication().getContext());
    }

    /**
     * The installed versionName, or "" when the package manager does not know it.
     */
    public static String getVersion(Context context) {
        try {
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return version == null ? "" : version;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
