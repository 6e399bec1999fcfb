package com.pribevia.lib.tlog;

import android.content.Context;

import com.pribevia.lib.tlog.config.TLogConfig;
import com.pribevia.lib.tlog.logs.ILog;

import java.util.Calendar;

/**
 * 日志库(日志文件)
 * <p>
 * 本地日志文件。
 */
public final class TLog {
    /**
     * One static config is shared by every logging call, and the file logger is taken from it.
     */
    private static TLogConfig mConfig;

    /**
     * Static entry points only, so no instance is ever created.
     */
    private TLog() {

    }

    /**
     * Precondition: mConfig must be set before this runs, since a null config throws
     * NullPointerException here.
     */
    private static ILog getLogger() {
        return mConfig.getFileLog();
    }

    public static void initializer(TLogConfig config) {

    }

    public static void initializer(Context context, boolean debug) {

    }

    public static void error(String tag, String msg, Object... args) {

    }

    public static void error(String tag, Throwable tr, String msg, Object... args) {

    }

    public static void important(String tag, String msg, Object... args) {

    }

    public static void important(String tag, Throwable tr, String msg, Object... args) {

    }

    public static void info(String tag, String msg, Object... args) {

    }

    public static void debug(String tag, String msg, Object... args) {

    }

    public static void content(String content, String msg, Object... args) {

    }

    public static void print(String tag, String msg, Object... args) {

    }

    public static void reportNow() {

    }

    public static void report(Calendar cal) {

    }

    public static void flush() {

    }

    public static void close() {

    }
}
