/*
 * Builds the default ILog instances from a TLogConfig: a console log that writes to the Android
 * log, and a file log that writes through Xlog while forwarding each call to a console log. When
 * the config leaves the path or name empty, the file location defaults to a "log" folder under
 * external storage keyed by package name, and the file name to "tlog_" plus the current process's
 * suffix. If file logging cannot start, the console log is returned in its place instead of an
 * exception reaching the caller.
 */
package com.pribevia.lib.tlog.config;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.text.TextUtils;

import com.pribevia.lib.tlog.logs.DefaultConsoleLog;
import com.pribevia.lib.tlog.logs.DefaultFileLog;
import com.pribevia.lib.tlog.logs.ILog;

import java.io.File;
import java.util.List;

/**
 * create ILog implement.
 */
public class LogFactory {
    /**
     * File logging is attempted only on API level 16 and above; below that getDefaultFileLog hands
     * back the console log.
     */
    private static final boolean SUPPORT = (Build.VERSION.SDK_INT >= 16);

    ILog getDefaultConsoleLog(TLogConfig config) {
        Context context = config.getContext();
        boolean debug = config.isDebug();
        ILog consoleLog = new DefaultConsoleLog();
        // Init failures are swallowed so the instance is returned regardless; for
        // DefaultConsoleLog init only stores the debug flag.
        try {
            consoleLog.init(context, debug, null, null);
        } catch (Throwable ignore) {
        }
        return consoleLog;
    }

    ILog getDefaultFileLog(TLogConfig config) {
        Context context = config.getContext();
        boolean debug = config.isDebug();

        String fixedPath = config.getFilePath();
        String fixedName = config.getFileName();

        String filePath = TextUtils.isEmpty(fixedPath) ? getFilePath(context) : fixedPath;
        String fileName = TextUtils.isEmpty(fixedName) ? getFileName(context) : fixedName;
        // The file log wraps this console log, so every file-log call is echoed to the console log
        // as well.
        ILog consoleLog = config.getConsoleLog() == null ? getDefaultConsoleLog(config) : config.getConsoleLog();
        if (SUPPORT) {
            try {
                ILog fileLog = new DefaultFileLog(consoleLog);
                ((DefaultFileLog) fileLog).setFlushCount(config.getFlushCount());
                // Init throws when the storage permission is missing or the path or name is empty;
                // the catch then falls through to returning the console log.
                fileLog.init(context, debug, filePath, fileName);
                return fileLog;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return consoleLog;
    }

    /**
     * Yields <external storage root>/mask/<package name>/log, for example
     * .../mask/com.example.app/log.
     */
    private String getFilePath(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append(Environment.getExternalStorageDirectory().getAbsolutePath())
                .append(File.separator)
                .append("mask")
                .append(File.separator)
                .append(context.getPackageName())
                .append(File.separator)
                .append("log");
        return sb.toString();
    }

    private String getFileName(Context context) {
        StringBuilder sb = new StringBuilder();
        // A null suffix (main process or failed lookup) becomes "main", giving "tlog_main"; a
        // process named "com.example.app:push" gives "tlog_push".
        String processName = getProcessSuffixName(context);

        sb.append("tlog_")
                .append(TextUtils.isEmpty(processName) ? "main" : processName);

        return sb.toString();
    }

    /**
     * Finds this process's name among the running app processes and returns the part after a
     * single colon, or null when the service, list or name is missing or the name does not split
     * into exactly two parts.
     */
    private String getProcessSuffixName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null)
            return null;

        List<ActivityManager.RunningAppProcessInfo> list = manager.getRunningAppProcesses();
        if (list == null || list.isEmpty())
            return null;

        int pid = Process.myPid();
        String targetProcessName = null;
        // The loop does not stop at the first match, so the last entry with this pid wins.
        for (ActivityManager.RunningAppProcessInfo info : list) {
            if (info != null && pid == info.pid) {
                targetProcessName = info.processName;
            }
        }

        if (TextUtils.isEmpty(targetProcessName))
            return null;

        String[] split = targetProcessName.split(":");
        if (split.length != 2)
            return null;

        return split[1];
    }
}
