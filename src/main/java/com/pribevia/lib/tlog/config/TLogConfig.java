/*
 * Holds logging options for one setup, created from the application context, and lazily builds
 * default console and file logs through LogFactory on first request. Because the built logs are
 * cached, debug, path, name and flush count must be set before the first getConsoleLog or
 * getFileLog call to take effect.
 */
package com.pribevia.lib.tlog.config;

import android.content.Context;

import com.pribevia.lib.tlog.logs.ILog;
import com.pribevia.lib.tlog.report.CallbackReporter;
import com.pribevia.lib.tlog.report.IReporter;

/**
 * config log behavior.
 */
public final class TLogConfig {
    /**
     * Boxed so an unset flag stays null; isDebug treats null as false.
     */
    private Boolean debug;
    private String filePath;
    private String fileName;
    private ILog consoleLog;
    private ILog fileLog;
    private IReporter reporter;
    private CallbackReporter.ReportHandler reportHandler;
    private Context context;

    private int flushCount = DEFAULT_FLUSH_COUNT;
    public static final int DEFAULT_FLUSH_COUNT = 20;

    private TLogConfig(Context context) {
        this.context = context;
    }

    public static TLogConfig create(Context context) {
        // The application context is kept, so passing an activity does not tie that activity's
        // lifetime to this config.
        return new TLogConfig(context.getApplicationContext());
    }

    public Context getContext() {
        return context;
    }

    public boolean isDebug() {
        return debug != null && debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * set save path.
     * @param filePath path
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * set file name.
     * @param fileName name
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public ILog getConsoleLog() {
        if (consoleLog == null) {
            // Created once and cached; later changes to debug do not reach this instance.
            consoleLog = new LogFactory().getDefaultConsoleLog(this);
        }
        return consoleLog;
    }

    public void setConsoleLog(ILog consoleLog) {
        this.consoleLog = consoleLog;
    }

    public ILog getFileLog() {
        if (fileLog == null) {
            // The factory reads getConsoleLog, so the file log wraps the same console instance
            // this config returns; if file logging fails, this field holds that console log
            // itself.
            fileLog = new LogFactory().getDefaultFileLog(this);
        }
        return fileLog;
    }

    public void setFileLog(ILog fileLog) {
        this.fileLog = fileLog;
    }

    public void setReporter(IReporter reporter) {
        this.reporter = reporter;
    }

    public IReporter getReporter() {
        return reporter;
    }

    public CallbackReporter.ReportHandler getReportHandler() {
        return reportHandler;
    }

    public void setReportHandler(CallbackReporter.ReportHandler reportHandler) {
        this.reportHandler = reportHandler;
    }

    public int getFlushCount() {
        return flushCount;
    }

    public void setFlushCount(int count) {
        // Rejecting values below 1 keeps the file log's counter modulo from dividing by zero; the
        // default 20 means one flush per 20 counted writes.
        if (count < 1) {
            throw new IllegalArgumentException("count can't below 1");
        }
        this.flushCount = count;
    }
}
