/*
 * Implements both report-handler interfaces with empty bodies, so onReport never calls its result
 * callback and onHandler ignores the files it receives.
 */
package com.pribevia.android.module.tlog;

import com.pribevia.lib.tlog.report.CallbackReporter;
import com.pribevia.report.IMaskReportHandleCallback;
import com.pribevia.report.IMaskReportResultCallback;

import java.io.File;

public class TwlReportHandler implements CallbackReporter.ReportHandler, IMaskReportHandleCallback {

    private static final String TAG = TwlReportHandler.class.getSimpleName();

    private static final int MOBLIE_MAX_LEN = 512000;//512kB

    @Override
    public void onReport(String logFileName, IMaskReportResultCallback callback) {

    }

    private void uploadFile(File file) {
    }

    @Override
    public void onHandler(File[] files) {
    }
}
