/*
 * Upload outcome signal; DbOpManager implements it and clears its uploading flag on either call.
 */
package com.pribevia.report;

public interface IMaskReportResultCallback {
    /**
     * 上报成功回调
     */
    void onSuccess();

    /**
     * 上报失败回调
     */
    void onFail();
}
