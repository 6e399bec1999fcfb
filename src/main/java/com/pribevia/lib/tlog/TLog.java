/*
 * Static facade that writes log entries through the file logger held in the stored TLogConfig, and
 * triggers log reports. initializer must run first, because every other method reads mConfig. Each
 * logging call looks up the first stack frame outside TLog. It passes that frame's file, method
 * and line to the logger, together with the process id, the current thread id and the main thread
 * id. report uses the configured reporter, or builds a CallbackReporter from the same config when
 * none is set.
 */
package com.pribevia.lib.tlog;

import android.content.Context;
import android.os.Looper;
import android.os.Process;

import com.pribevia.lib.tlog.config.TLogConfig;
import com.pribevia.lib.tlog.logs.ILog;
import com.pribevia.lib.tlog.report.CallbackReporter;
import com.pribevia.lib.tlog.report.IReporter;
import com.pribevia.lib.tlog.report.TLogReceiver;

import java.util.Calendar;

/**
 * 日志库(日志文件)
 * <p>
 * 本地日志文件。
 */
public final class TLog {
    private static TLogConfig mConfig;

    private TLog() {

    }

    private static ILog getLogger() {
        return mConfig.getFileLog();
    }

    /**
     * Read once when the class loads, then passed with every entry next to the current thread id
     * so the two can be compared.
     */
    private static final long MAIN_TID = Looper.getMainLooper().getThread().getId();

    private static long tid() {
        return Thread.currentThread().getId();
    }

    /**
     * The first frame outside TLog: the file, method and line that logged.
     */
    private static StackTraceElement caller() {
        for (StackTraceElement e : new Throwable().getStackTrace()) {
            if (!e.getClassName().equals(TLog.class.getName()))
                return e;
        }
        // Fallback when every frame belongs to TLog: empty class and method, no file name, line
        // -1.
        return new StackTraceElement("", "", null, -1);
    }

    public static void initializer(TLogConfig config) {
        // Replaces any earlier config; all later logging and reporting calls read this one.
        mConfig = config;
        TLogReceiver.register(config.getContext());
    }

    public static void initializer(Context context, boolean debug) {
        // A default config from the context, with only the debug flag changed.
        TLogConfig config = TLogConfig.create(context);
        config.setDebug(debug);
        initializer(config);
    }

    public static void error(String tag, String msg, Object... args) {
        // The throwable is null here. The extra overload frame is also TLog's, so caller() still
        // reports the real call site.
        error(tag, null, msg, args);
    }

    public static void error(String tag, Throwable tr, String msg, Object... args) {
        StackTraceElement at = caller();
        getLogger().error(tag, at.getFileName(), at.getMethodName(), at.getLineNumber(), Process.myPid(), tid(), MAIN_TID, tr, msg, args);
    }

    public static void important(String tag, String msg, Object... args) {
        important(tag, null, msg, args);
    }

    public static void important(String tag, Throwable tr, String msg, Object... args) {
        StackTraceElement at = caller();
        getLogger().important(tag, at.getFileName(), at.getMethodName(), at.getLineNumber(), Process.myPid(), tid(), MAIN_TID, tr, msg, args);
    }

    public static void info(String tag, String msg, Object... args) {
        StackTraceElement at = caller();
        getLogger().info(tag, at.getFileName(), at.getMethodName(), at.getLineNumber(), Process.myPid(), tid(), MAIN_TID, msg, args);
    }

    public static void debug(String tag, String msg, Object... args) {
        StackTraceElement at = caller();
        getLogger().debug(tag, at.getFileName(), at.getMethodName(), at.getLineNumber(), Process.myPid(), tid(), MAIN_TID, msg, args);
    }

    public static void content(String content, String msg, Object... args) {
        StackTraceElement at = caller();
        getLogger().content(content, at.getFileName(), at.getMethodName(), at.getLineNumber(), Process.myPid(), tid(), MAIN_TID, msg, args);
    }

    public static void print(String tag, String msg, Object... args) {
        StackTraceElement at = caller();
        getLogger().print(tag, at.getFileName(), at.getMethodName(), at.getLineNumber(), Process.myPid(), tid(), MAIN_TID, msg, args);
    }

    public static void reportNow() {
        // Uses the current time as the report calendar.
        report(Calendar.getInstance());
    }

    public static void report(Calendar cal) {
        IReporter reporter = mConfig.getReporter();
        // When no reporter is configured, a new CallbackReporter bound to cal is built on each
        // call.
        if (reporter == null)
            reporter = new CallbackReporter(mConfig.getContext(), getLogger(), mConfig.getReportHandler(), cal);
        reporter.report();
    }

    public static void flush() {
        getLogger().flush();
    }

    public static void close() {
        getLogger().close();
    }
}
