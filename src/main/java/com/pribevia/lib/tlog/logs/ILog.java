package com.pribevia.lib.tlog.logs;

import android.content.Context;

import java.io.File;
import java.util.Calendar;

/**
 * log interface for logs.
 */
public interface ILog {
    /**
     * logs init
     * @param context         context
     * @param debug           debug
     * @param filePath        log save path
     * @param fileName        log file name
     * @throws Throwable      init error
     */
    void init(Context context, boolean debug
            , String filePath, String fileName) throws Throwable;

    /**
     * log
     * @param tag             tag
     * @param file            file
     * @param func            method name
     * @param line            code line
     * @param pid             process id
     * @param tid             thread id
     * @param maintid         main thread id
     * @param format          format
     * @param params          params
     */
    void print(String tag, String file, String func, int line
            , int pid, long tid, long maintid, String format, Object... params);

    /**
     * debug log
     * @param tag             tag
     * @param file            file
     * @param func            method name
     * @param line            code line
     * @param pid             process id
     * @param tid             thread id
     * @param maintid         main thread id
     * @param format          format
     * @param params          params
     */
    void debug(String tag, String file, String func, int line
            , int pid, long tid, long maintid, String format, Object... params);

    /**
     * info log.
     * @param tag             tag
     * @param file            file
     * @param func            method name
     * @param line            code line
     * @param pid             process id
     * @param tid             thread id
     * @param maintid         main thread id
     * @param format          format
     * @param params          params
     */
    void info(String tag, String file, String func, int line
            , int pid, long tid, long maintid, String format, Object... params);

    /**
     * error log.
     * @param tag             tag
     * @param file            file
     * @param func            method name
     * @param line            code line
     * @param pid             process id
     * @param tid             thread id
     * @param maintid         main thread id
     * @param throwable       throwable
     * @param format          format
     * @param params          params
     */
    void error(String tag, String file, String func, int line
            , int pid, long tid, long maintid, Throwable throwable, String format, Object... params);

    /**
     * important log.
     * @param tag             tag
     * @param file            file
     * @param func            method name
     * @param line            code line
     * @param pid             process id
     * @param tid             thread id
     * @param maintid         main thread id
     * @param throwable       throwable
     * @param format          format
     * @param params          params
     */
    void important(String tag, String file, String func, int line
            , int pid, long tid, long maintid, Throwable throwable, String format, Object... params);

    /**
     * content log, very content be written to file....
     * @param tag            tag
     * @param file           file
     * @param func           method name
     * @param line           code line
     * @param pid            process id
     * @param tid            thread id
     * @param maintid        main thread id
     * @param format         format
     * @param params         params
     */
    void content(String tag, String file, String func, int line, int pid, long tid,
            long maintid, String format, Object... params);

    /**
     * Get the log file of the specified Date/Calendar
     * @param date           date
     * @return               file array
     */
    File[] getReportFileList(Calendar date);

    /**
     * flush
     */
    void flush();

    /**
     * close
     */
    void close();
}
