package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for Mars xlog (library not served here; the real one is a native log writer). open()
 * names the file logDir/prefix_yyyyMMdd.xlog; logWrite2 keeps each entry at or above the opened
 * level in memory (each mode other than 0 writes at once), appenderFlush appends the kept entries
 * to the file as plain text lines, appenderClose flushes and stops writing. Console output is left
 * to the caller, and no cache directory is used.
 */
public final class Xlog {

    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_ERROR = 4;

    private static final StringBuilder pending = new StringBuilder();
    private static File file;
    private static int openLevel;
    private static boolean writeAtOnce;

    private Xlog() {
    }

    public static synchronized void open(int level, int mode, boolean consoleLog, String cacheDir, String logDir,
                                         String prefix) {
        File dir = new File(logDir);
        dir.mkdirs();
        file = new File(dir, prefix + "_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + ".xlog");
        openLevel = level;
        writeAtOnce = mode != 0;
    }

    public static synchronized void logWrite2(int level, String tag, String filename, String funcname, int line,
                                              int pid, long tid, long maintid, String log) {
        if (file == null || level < openLevel) {
            return;
        }
        pending.append('[').append(level >= LEVEL_ERROR ? 'E' : 'I').append("][")
                .append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()))
                .append("][").append(pid).append(", ").append(tid).append(tid == maintid ? "*" : "")
                .append("][").append(tag).append("][").append(filename).append(':').append(funcname)
                .append(':').append(line).append("] ").append(log).append('\n');
        if (writeAtOnce) {
            appenderFlush(true);
        }
    }

    /** Writes what is kept; the write is always synchronous here. */
    public static synchronized void appenderFlush(boolean isSync) {
        if (file == null || pending.length() == 0) {
            return;
        }
        try (Writer writer = new FileWriter(file, true)) {
            writer.write(pending.toString());
            pending.setLength(0);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static synchronized void appenderClose() {
        appenderFlush(true);
        file = null;
    }
}
