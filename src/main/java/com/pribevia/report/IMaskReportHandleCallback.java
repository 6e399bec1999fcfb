/*
 * Caller-implemented upload step: it receives the report JSON and must signal the outcome through
 * resultCallback.
 */
package com.pribevia.report;

public interface IMaskReportHandleCallback {
    void onReport(String contentJson, IMaskReportResultCallback resultCallback);
}
