/*
 * Decides whether the caller runs in the app's main process: it finds this pid among the running
 * app processes and compares that process's name with the package name. Any failed lookup answers
 * false.
 */
package com.pribevia.utils.process;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

public class ProcessUtil {
    /**
     * 当前进程名与包名相同即为主进程
     */
    public static boolean isMainProcess(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null || manager.getRunningAppProcesses() == null)
            return false;
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == pid)
                return context.getPackageName().equals(info.processName);
        }
        return false;
    }
}
