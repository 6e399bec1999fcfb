// Stand-in for NetEase IM SDK's NIMUtil (see README).
package com.netease.nimlib.sdk.util;

import android.app.Application;
import android.content.Context;

public class NIMUtil {
    /** True in the process named after the package. */
    public static boolean isMainProcess(Context context) {
        String name = Application.getProcessName();
        return context.getPackageName().equals(name);
    }
}
