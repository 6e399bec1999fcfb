/*
 * Volley error raised for a failed download, built from either the server's NetworkResponse or the
 * exception that caused it.
 */
package com.pribevia.lbase.net.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

/**
 * 下载的数据为空或无法写入文件
 */
public class DownloadError extends VolleyError {
    public DownloadError(NetworkResponse response) {
        super(response);
    }

    public DownloadError(Throwable cause) {
        super(cause);
    }
}
