/*
 * Writes log records to files through Xlog after forwarding each call to a wrapped console log.
 * print and debug reach only the console; info, error, important and content also append to the
 * Xlog file and then may flush. A counter shared by info and error makes the buffer flush once
 * every mFlushCount of those writes, while important and content force a flush, synchronously for
 * important. init must succeed before file writes land anywhere, and close flushes before closing
 * the appender.
 */
package com.pribevia.lib.tlog.logs;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.pribevia.lib.tlog.utils.Argumention;
import com.tencent.mars.xlog.Xlog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

/**
 * default logs, use {@link Xlog} imple
 */
public class DefaultFileLog implements ILog {

    private static final String DATE_FORMAT = "yyyyMMdd";
    private static final String DEFAULT_SUFFIX = ".xlog";

    private String filePath;
    /**
     * Flush interval in counted writes; LogFactory overwrites it from TLogConfig, which rejects
     * values below 1.
     */
    private int mFlushCount = 20;

    /**
     * Counts info and error writes across threads; getAndIncrement hands each write its own value,
     * and forced flushes skip it.
     */
    private AtomicLong mCounting = new AtomicLong(0);
    private ILog mConsoleLog;

    public DefaultFileLog(ILog consoleLog) {
        mConsoleLog = Argumention.checkNull(consoleLog, "DefaultFileLog parameter is null.");
    }

    @Override
    public void init(Context context, boolean debug, String filePath, String fileName) throws Throwable {
        // A failed permission check throws, which LogFactory catches to fall back to the console
        // log.
        if (!checkPermission(context)) {
            throw new SecurityException("DefaultFileLog not hold WRITE_EXTERNAL_STORAGE permission");
        }

        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(fileName)) {
            throw new IllegalArgumentException("FilePath or FileNmme is null.");
        }

        this.filePath = filePath;
        // Debug opens Xlog at level 0, otherwise at level 2; the same debug flag is passed to
        // Xlog.open alongside it.
        int loglevel = debug ? 0 : 2;
        // The cache directory sits in app-internal storage under files/logs; if it cannot be
        // created Xlog gets an empty cache path instead.
        File cacheDir = new File(context.getFilesDir().getAbsoluteFile(), "logs");
        if (!cacheDir.exists()) {
            if (!cacheDir.mkdirs()) {
                cacheDir = null;
            }
        }

        Xlog.open(loglevel, 0, debug, cacheDir != null ? cacheDir.getAbsolutePath() : "", filePath, fileName);
    }

    public void setFlushCount(int count) {
        this.mFlushCount = count;
    }

    private boolean checkPermission(Context context) {
        return context.checkPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Process.myPid()
                , Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void print(String tag, String file, String func, int line, int pid, long tid, long maintid, String format, Object... args) {
        mConsoleLog.print(tag, file, func, line, pid, tid, maintid, format, args);
    }

    @Override
    public void debug(String tag, String file, String func, int line, int pid, long tid, long maintid, String format, Object... args) {
        mConsoleLog.debug(tag, file, func, line, pid, tid, maintid, format, args);
    }

    @Override
    public void info(String tag, String file, String func, int line, int pid, long tid, long maintid, String format, Object... args) {
        mConsoleLog.info(tag, file, func, line, pid, tid, maintid, format, args);

        try {
            Xlog.logWrite2(Xlog.LEVEL_INFO, tag, file, func, line, pid, tid, maintid, getLogMessage(format, args));
            // Counted flush: asynchronous, and only when the counter lands on a multiple of
            // mFlushCount.
            refreshCache(false, false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void error(String tag, String file, String func, int line, int pid, long tid, long maintid, Throwable throwable, String format, Object... args) {
        mConsoleLog.error(tag, file, func, line, pid, tid, maintid, throwable, format, args);

        try {
            // The message is followed by a newline and the throwable's stack trace.
            Xlog.logWrite2(Xlog.LEVEL_ERROR, tag, file, func, line, pid, tid, maintid, getLogMessage(throwable, format, args));
            refreshCache(false, false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void important(String tag, String file, String func, int line, int pid, long tid, long maintid, Throwable throwable, String format, Object... args) {
        mConsoleLog.important(tag, file, func, line, pid, tid, maintid, throwable, format, args);
        try {
            Xlog.logWrite2(Xlog.LEVEL_ERROR, tag, file, func, line, pid, tid, maintid, getLogMessage(throwable, format, args));
            // Forced synchronous flush that bypasses the counter.
            refreshCache(true, true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void content(String tag, String file, String func, int line, int pid, long tid, long maintid, String format, Object... args) {
        mConsoleLog.content(tag, file, func, line, pid, tid, maintid, format, args);

        try {
            Xlog.logWrite2(Xlog.LEVEL_INFO, tag, file, func, line, pid, tid, maintid, getLogMessage(format, args));
            // Forced but asynchronous flush; the counter is not advanced.
            refreshCache(true, false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public File[] getReportFileList(Calendar calendar) {
        String filePath = this.filePath;
        // Before init or without a calendar this returns null; a missing or unreadable directory
        // instead yields an empty array.
        if (TextUtils.isEmpty(filePath) || calendar == null)
            return null;

        // Matches file names ending in the eight-digit day of the calendar followed by ".xlog",
        // in ASCII digits as the log writer names them, whatever the default locale.
        String timeStamp = new SimpleDateFormat(DATE_FORMAT, Locale.US).format(calendar.getTime()) + DEFAULT_SUFFIX;
        File dir = new File(filePath);
        File[] files = dir.listFiles();
        List<File> fileList = new ArrayList<>();

        if (files != null && files.length >0){
            for (File file : files) {
                if (file.isDirectory())
                    continue;
                // Only the suffix is compared, so files with any name prefix in this directory
                // match, such as logs from other processes.
                if (file.getName().endsWith(timeStamp)) {
                    fileList.add(file);
                }
            }
        }
        return fileList.toArray(new File[fileList.size()]);
    }

    @Override
    public void flush() {
        try {
            Xlog.appenderFlush(true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void close() {
        try {
            // Flushing first pushes buffered records out before the appender closes; errors are
            // printed and not rethrown.
            flush();
            Xlog.appenderClose();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private String getLogMessage(String format, Object... args) {
        // Formats only when args exist, so a plain message containing "%" is written as is.
        return args != null && args.length > 0 ? String.format(format, args) : format;
    }

    private String getLogMessage(Throwable throwable, String format, Object... args) {
        return new StringBuilder().append(getLogMessage(format, args))
                .append("\n")
                .append(Log.getStackTraceString(throwable)).toString();
    }

    private void refreshCache(boolean force, boolean sync) {
        // With mFlushCount 20, counter values 0, 20 and 40 flush, so the 1st, 21st and 41st
        // counted writes trigger it; force short-circuits before the increment, leaving the count
        // unchanged.
        if (force || mCounting.getAndIncrement() % mFlushCount == 0) {
            try {
                Xlog.appenderFlush(sync);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
