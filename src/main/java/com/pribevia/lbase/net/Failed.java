/*
 * Kinds of network request failure, each carrying a fixed message that error() hands back for
 * showing to the user.
 */
package com.pribevia.lbase.net;

/**
 * 网络请求失败的类型
 */
public enum Failed {
    NET_ERROR("网络连接失败"),
    NET_TIMEOUT_ERROR("网络连接超时"),
    JSON_ERROR("数据解析失败"),
    DOWNLOAD_ERROR("文件下载失败"),
    OTHER("未知错误");

    private final String error;

    Failed(String error) {
        this.error = error;
    }

    /**
     * 给用户看的错误信息
     */
    public String error() {
        return error;
    }
}
