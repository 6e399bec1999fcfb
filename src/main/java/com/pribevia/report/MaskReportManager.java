/*
 * Static entry point for request statistics. init stores the context and app provider, seeds the
 * URL filter, opens the preferences wrapper and creates the database once. It must run before
 * anything else, since the report calls and DBConfig read these statics. Each report* method drops
 * filtered URLs and calls from non-main processes, then hands a counter key to DbOpManager.
 * checkReport starts an upload of the accumulated counts through the caller's callback.
 */
package com.pribevia.report;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.pribevia.lbase.orm.LiteOrm;
import com.pribevia.lbase.orm.db.DataBase;
import com.pribevia.lbase.orm.db.DataBaseConfig;
import com.pribevia.lbase.orm.db.impl.SQLiteHelper;
import com.pribevia.provider.IMaskAppProvider;
import com.pribevia.report.db.DBConfig;
import com.pribevia.report.db.DbOpManager;
import com.pribevia.utils.process.ProcessUtil;
import com.pribevia.utils.sp.SpFactory;
import com.pribevia.utils.sp.SpImpl;

import java.util.HashSet;
import java.util.Set;

public class MaskReportManager {
    private static Context mContext;
    private static DataBase mDataBase;
    public static final String REPORT_SP_NAME = "mask_report";
    private static SpImpl sp;
    private static IMaskAppProvider appProvider;
    /**
     * URL substrings whose requests are not counted; being a set, repeated init calls add no
     * duplicates.
     */
    private static Set<String> filterUrlSet = new HashSet<>();

    public static Context getContext() {
        return mContext;
    }

    public static void init(Context context, IMaskAppProvider appProvider) {
        // Both are required because later calls read mContext and appProvider without null checks.
        if (context == null || appProvider == null) throw new IllegalArgumentException("必须为TwlReportManager初始化Context and TwlAppProvider");
        mContext = context;
        MaskReportManager.appProvider = appProvider;

        /**
         * 需要过滤的url
         */
        filterUrlSet.add("app/uploadLogFile");//此为日志上传的url
        filterUrlSet.add("token/update");//上报sdk的token更新service
        sp = SpFactory.create(mContext, REPORT_SP_NAME);
        // The database is created only on the first init, while context, provider and sp are
        // replaced on every call.
        if (mDataBase==null){
            mDataBase=LiteOrm.newInstance(new DataBaseConfig(mContext, DBConfig.DB_NAME, DBConfig.DB_VERSION, new SQLiteHelper.OnUpdateListener() {
                @Override
                public void onUpdate(SQLiteDatabase db, int oldVersion, int newVersion) {
                    //数据库升级的监听,此处无需升级
                }
            }));
        }
    }

    public static DataBase db() {
        return mDataBase;
    }

    public static SpImpl sp() {
        return sp;
    }

    public static IMaskAppProvider getAppProvider() {
        return appProvider;
    }

    /**
     * 请求事件数+1
     *
     * @param url
     */
    public static void reportMcpRequest(String url) {
        // Counts only in the main process and only for unfiltered URLs; for example, a URL
        // containing token/update is ignored.
        if (isDiscard(url) || intercepter()) {
            return;
        }
        DbOpManager.getInstance().dealActionCount(ReportActionConstant.MCP_REQUEST_COUNT);
    }

    /**
     * 网络访问失败数+1
     *
     * @param url
     */
    public static void reportMcpNetworkFail(String url) {
        if (isDiscard(url) || intercepter()) {
            return;
        }
        DbOpManager.getInstance().dealActionCount(ReportActionConstant.MCP_REQUEST_FAILED);
    }

    /**
     * 网络访问成功数+1
     */
    public static void reportMcpSuccess(String url) {
        if (isDiscard(url) || intercepter()) {
            return;
        }
        DbOpManager.getInstance().dealActionCount(ReportActionConstant.MCP_REQUEST_SUCCESS);
    }

    /**
     * 网络访问成功数+1，且 code=0
     */
    public static void reportMcpBisinessSuccess(String url) {
        if (isDiscard(url) || intercepter()) {
            return;
        }
        DbOpManager.getInstance().dealActionCount(ReportActionConstant.MCP_REQUEST_BISINESS_SUCCESS);
    }

    /**
     * 执行check操作
     *
     * @param callback
     */
    public static void checkReport(IMaskReportHandleCallback callback) {
        // Uploads start only from the main process; elsewhere the callback is never invoked.
        if (intercepter()) {
            return;
        }
        DbOpManager.getInstance().dealReport(callback);
    }

    /**
     * 可在此过滤url
     *
     * @param url
     * @return
     */
    private static boolean isDiscard(String url) {
        // A null or empty URL is not discarded, so it is still counted.
        if (TextUtils.isEmpty(url)) return false;
        // Substring match: a filter entry appearing anywhere in the URL discards it.
        for (String filter : filterUrlSet) {
            if (url.contains(filter)) return true;
        }
        return false;
    }

    /**
     * 拦截器
     *
     * @return
     */
    private static boolean intercepter() {
        // Returns true (skip) outside the main process, so only the main process reaches
        // DbOpManager through this class.
        return !ProcessUtil.isMainProcess(mContext);
    }
}
