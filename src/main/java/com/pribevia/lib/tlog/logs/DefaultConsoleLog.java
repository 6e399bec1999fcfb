/*
 * Writes log calls to the Android system log, with verbosity gated by the debug flag given to
 * init. Only important logs regardless of the flag; every other level is silent unless debug is
 * true. File operations do nothing here, since this log keeps no files.
 */
package com.pribevia.lib.tlog.logs;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.Calendar;

/**
 * default console log. {@link Log}
 */
public class DefaultConsoleLog implements ILog {
    private static final String TAG = "DefaultConsoleLog";

    private boolean debug;

    @Override
    public void init(Context context, boolean debug, String filePath, String fileName) throws Throwable {
        // Path and name are ignored; only the flag matters for this log.
        this.debug = debug;
    }

    @Override
    public void print(String tag, String file, String func, int line, int pid, long tid, long maintid, String format, Object... args) {
        if (debug) {
            Log.v(tag, getMessage(tag, file, func, line, pid, tid, maintid, format, args));
        }
    }

    @Override
    public void debug(String tag, String file, String func, int line, int pid, long tid, long maintid, String format, Object... args) {
        if (debug) {
            Log.d(tag, getMessage(tag, file, func, line, pid, tid, maintid, format, args));
        }
    }

    @Override
    public void info(String tag, String file, String func, int line, int pid, long tid, long maintid, String format, Object... args) {
        if (debug) {
            Log.i(tag, getMessage(tag, file, func, line, pid, tid, maintid, format, args));
        }
    }

    @Override
    public void error(String tag, String file, String func, int line, int pid, long tid, long maintid, Throwable throwable, String format, Object... args) {
        if (debug) {
            Log.e(tag, getMessage(tag, file, func, line, pid, tid, maintid, format, args), throwable);
        }
    }

    @Override
    public void important(String tag, String file, String func, int line, int pid, long tid, long maintid, Throwable throwable, String format, Object... args) {
        // Unlike the other levels this is not gated on debug, so important messages reach the
        // system log in release builds too.
        Log.e(tag, getMessage(tag, file, func, line, pid, tid, maintid, format, args), throwable);
    }

    @Override
    public void content(String tag, String file, String func, int line, int pid, long tid, long maintid, String format, Object... args) {
        if (debug) {
            // Content messages go out at error priority, the same as error and important.
            Log.e(tag, getMessage(tag, file, func, line, pid, tid, maintid, format, args));
        }
    }

    @Deprecated
    @Override
    public void flush() {

    }

    @Deprecated
    @Override
    public void close() {

    }

    @Deprecated
    @Override
    public File[] getReportFileList(Calendar calendar) {
        // Returns null rather than an empty array, since this log has no files to report.
        return null;
    }

    /**
     * Only format and args shape the text; the tag is passed to Log separately and the location
     * and thread fields are dropped.
     */
    private String getMessage(String tag, String file, String func, int line, int pid, long tid, long maintid, String format, Object... args) {
        StringBuilder sb = new StringBuilder();
        // content
        if (args != null && args.length > 0) {
            // Formatting only when args are present lets a plain message containing "%" pass
            // through unchanged instead of being parsed as a format.
            sb.append(String.format(format, args));
        } else {
            sb.append(format);
        }
        return sb.toString();
    }
}
