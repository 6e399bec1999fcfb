/*
 * Hands log files to a caller-supplied callback. report() broadcasts a flush request through
 * TLogReceiver, then waits 200 ms on the main thread. After that it asks the logger for the report
 * file list for the stored calendar and passes any non-empty array to ReportHandler.onHandler.
 */
package com.pribevia.lib.tlog.report;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pribevia.lib.tlog.TLog;
import com.pribevia.lib.tlog.logs.ILog;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;

/**
 * 发送flush广播后延迟获取待上报的日志文件，并交给回调处理
 */

public class CallbackReporter  implements  IReporter{

    private static final String TAG="CallbackReporter";
    private ILog logger;
    private ReportHandler handler;
    private Calendar calendar;
    private Context context;
    private static  final int DELAY=200;


    public CallbackReporter(Context context, ILog logger, ReportHandler handler, Calendar calendar) {
        this.context=context;
        this.logger = logger;
        this.handler = handler;
        this.calendar=calendar;
    }

    @Override
    public void report() {
        // context is not checked here; a null context fails inside TLogReceiver.sendBroadcast,
        // which catches the error.
        if (logger==null||handler==null||calendar==null){
            return;
        }
        TLogReceiver.sendBroadcast(context);

        // The delay gives flush receivers time to write buffered logs before the file list is
        // read. It is a fixed wait, not a completion signal.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                File[] files=logger.getReportFileList(calendar);
                TLog.debug(TAG,"激活回调上报：%s",Arrays.toString(files));
                if (files==null||files.length<=0){
                    return;
                }
                handler.onHandler(files);
            }
        },DELAY);
    }
    /**<br/>
     * 日志上报的回调处理接口
     */
    public interface ReportHandler{
        /**<br/>
         * @param files 上报的日志文件列表
         */
        void onHandler(File[] files);
    }
}
