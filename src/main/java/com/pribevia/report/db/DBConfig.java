/*
 * Report database constants. DB_DEBUG calls the app provider at class load, so
 * MaskReportManager.init must run first.
 */
package com.pribevia.report.db;

import com.pribevia.report.MaskReportManager;

/**
 * 公共配置
 */
public class DBConfig {
    //固定的序列化版本号
    public static final long SERIAL_VERSION_UID = -1l;
    public static final String DB_NAME="mask_report.db";
    public static  final int DB_VERSION=1;
    public static final boolean DB_DEBUG = MaskReportManager.getAppProvider().isDebug();
}
