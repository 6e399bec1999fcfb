/*
 * Keeps per-action counters in the database and runs the upload. dealActionCount submits an
 * increment to the provider's executor, or a decrement of the request count for a failure without
 * network. dealReport is gated by the last_report_time preference and the isUploading flag. On the
 * executor it takes JSON from the cache file if one exists, or builds it from the table, writes
 * the file and clears the table. It then passes the JSON to the caller's callback, whose onSuccess
 * or onFail clears the flag.
 */
package com.pribevia.report.db;

import android.text.TextUtils;

import com.pribevia.lbase.orm.db.assit.QueryBuilder;
import com.pribevia.report.IMaskReportHandleCallback;
import com.pribevia.report.IMaskReportResultCallback;
import com.pribevia.report.MaskReportManager;
import com.pribevia.report.ReportActionConstant;
import com.pribevia.report.data.ReportModel;
import com.pribevia.report.db.table.ActionCountEntity;
import com.blankj.utilcode.util.GsonUtils;
import com.pribevia.utils.NetworkUtils;
import com.pribevia.utils.file.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 数据库对外接口
 */
public class DbOpManager implements IMaskReportResultCallback {
    /**
     * Eager singleton that also serves as the result callback for every upload.
     */
    private static DbOpManager mInstance = new DbOpManager();
    /**
     * 是否正在上传中
     */
    private boolean isUploading = false;
    /**
     * Holds JSON taken out of the database but not yet confirmed; while it exists, dealReport
     * resends it instead of reading the table.
     */
    private static final String CACHE_FILE = "report_cache.txt";

    public static DbOpManager getInstance() {
        return mInstance;
    }

    private DbOpManager() {
    }

    public void dealActionCount(final String action) {
        // Without an executor, the event is dropped rather than written on the calling thread.
        if (MaskReportManager.getAppProvider().obtainExecutorService() == null) return;
        if (ReportActionConstant.MCP_REQUEST_COUNT.equals(action)) {

        } else if (ReportActionConstant.MCP_REQUEST_FAILED.equals(action)) {

        } else if (ReportActionConstant.MCP_REQUEST_SUCCESS.equals(action)) {
        } else if (ReportActionConstant.MCP_REQUEST_BISINESS_SUCCESS.equals(action)) {

        }

        // A failure with no network is not recorded; instead the request count is taken back by
        // one, so 5 becomes 4.
        if (ReportActionConstant.MCP_REQUEST_FAILED.equals(action) && !NetworkUtils.hasNetwork(MaskReportManager.getContext())) {
            // 如果是访问失败，并且没有网络，则回滚请求数-1
            MaskReportManager.getAppProvider().obtainExecutorService().submit(new Runnable() {
                @Override
                public void run() {
                    rollBackActionCount(ReportActionConstant.MCP_REQUEST_COUNT);
                }
            });

        } else {
            // Every other action, including a failure while online, adds one to its own counter.
            MaskReportManager.getAppProvider().obtainExecutorService().submit(new Runnable() {
                @Override
                public void run() {
                    insertOrUpdateActionCount(action);
                }
            });
        }
    }

    public void dealReport(final IMaskReportHandleCallback callback) {
        MaskReportManager.getAppProvider().log("upload","===upload===dealReport=====");
        if (callback == null) return;
        // Checking and setting the flag under the lock stops two concurrent calls from both
        // starting an upload.
        synchronized (this) {
            if (isUploading) return;
            long lastReportTime = MaskReportManager.sp().getLong(SP_KEY);
            // The very first call only stores today's end time, so uploads begin after the current
            // day ends.
            if (lastReportTime == 0) {
                MaskReportManager.sp().putLong(SP_KEY, getTodayEndTime());
                return;
            } else {
                // Waits until the stored time has passed.
                if ((System.currentTimeMillis() - lastReportTime) < 0) return;
                isUploading = true;
            }
        }

        MaskReportManager.getAppProvider().obtainExecutorService().submit(new Runnable() {
            @Override
            public void run() {
                List<ReportModel> reportModels = new ArrayList<>();
                String content = null;
                try {
                    // A leftover file is resent as is, and the table is left alone, so new counts
                    // wait for a later upload.
                    if(hasBackupData()){
                        content=FileUtils.read(new File(FileUtils.getCacheDir(MaskReportManager.getContext()),CACHE_FILE));
                        // 读取内容
                        MaskReportManager.getAppProvider().log("upload","===read from cache=====:" + content);
                    }else {
                        QueryBuilder<ActionCountEntity> queryBuilder = new QueryBuilder<>(ActionCountEntity.class);
                        List<ActionCountEntity> actionCountEntities = MaskReportManager.db().query(queryBuilder);
                        // 将记录转换成上报内容
                        if (actionCountEntities != null) {
                            ReportModel model = new ReportModel();
                            // The record carries the day of the upload, not the days the counts
                            // were gathered.
                            model.date8 = getTodayDate8();
                            model.normal = new HashMap<>();
                            for (ActionCountEntity entity : actionCountEntities) {
                                model.normal.put(entity.action, entity.count);
                            }
                            reportModels.add(model);
                        }
                        if (reportModels.size() > 0) {
                            content = GsonUtils.getGson().toJson(reportModels);
                            // 将上报内容写入文件中
                            File cacheFile = new File(FileUtils.getCacheDir(MaskReportManager.getContext()),CACHE_FILE);
                            if (cacheFile.exists()) {
                                // 删除文件重新写
                                cacheFile.delete();
                            }
                            MaskReportManager.getAppProvider().log("upload","===read from db=====:" + content);
                            // Writing the file before clearing the table keeps the counts in at
                            // least one place at every step.
                            FileUtils.write(cacheFile, content);
                            // 删除数据库内容
                            MaskReportManager.db().deleteAll(ActionCountEntity.class);
                        }
                    }
                } catch (Exception e) {

                }
                // Exceptions above are swallowed. Content that was already built is still
                // reported; otherwise the flag is reset below so a later call can retry.
                if (!TextUtils.isEmpty(content)) {
                    // isUploading stays true until the callback calls onSuccess or onFail.
                    callback.onReport(content, DbOpManager.this);
                } else {// 没有上报内容,则重置上传状态
                    synchronized (DbOpManager.this) {
                        isUploading = false;
                    }
                }
            }
        });
    }

    /**
     * Existence alone decides; the file's content is not checked.
     */
    private boolean hasBackupData(){
        File cacheFile = new File(FileUtils.getCacheDir(MaskReportManager.getContext()),CACHE_FILE);
        return cacheFile.exists();
    }

    /**
     * Earliest epoch-millisecond time at which the next upload may start.
     */
    private static final String SP_KEY = "last_report_time";

    /**
     * 要在子线程进行调用
     *
     * @param action
     */
    private synchronized void insertOrUpdateActionCount(String action) {
        // The method is synchronized so concurrent increments cannot both miss the row and insert
        // twice, or lose an update.
        QueryBuilder<ActionCountEntity> queryBuilder = new QueryBuilder<>(ActionCountEntity.class).where("action=?", action);
        List<ActionCountEntity> list = MaskReportManager.db().query(queryBuilder);
        if (list != null && list.size() > 0) {
            ActionCountEntity entity = list.get(0);
            entity.setCount(entity.getCount() + 1);
            entity.setUpdateTime(System.currentTimeMillis());
            MaskReportManager.db().update(entity);
        } else {
            // The first event for an action creates its row with count 1 and both times set to
            // now.
            ActionCountEntity insertEntity = new ActionCountEntity();
            insertEntity.action = action;
            insertEntity.time = System.currentTimeMillis();
            insertEntity.updateTime = insertEntity.time;
            insertEntity.count = 1;
            insertEntity.setUpdateTime(System.currentTimeMillis());
            MaskReportManager.db().insert(insertEntity);
        }
    }

    /**
     * 要在子线程进行调用
     *
     * @param action
     */
    private void rollBackActionCount(String action) {
        QueryBuilder<ActionCountEntity> queryBuilder = new QueryBuilder<>(ActionCountEntity.class).where("action=?", action);
        List<ActionCountEntity> list = MaskReportManager.db().query(queryBuilder);
        // A missing row means nothing is undone, and a count at 0 stays 0, though its update time
        // still changes.
        if (list != null && list.size() > 0) {
            ActionCountEntity entity = list.get(0);
            if (entity.getCount() > 0) {
                entity.setCount(entity.getCount() - 1);
            }
            entity.setUpdateTime(System.currentTimeMillis());
            MaskReportManager.db().update(entity);
        }
    }

    /**
     * Returns 23:59:59.999 of the current local day, in epoch milliseconds.
     */
    private long getTodayEndTime() {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTimeInMillis();
    }

    private static int getTodayDate8() {
        // 获取当前的年月日。0<月份<13
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based; month 3 and day 5 are then padded to 03 and 05 after the
        // year.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String monthStr = String.valueOf(month);
        String dayStr = String.valueOf(day);
        monthStr = monthStr.length() == 1 ? "0" + monthStr : monthStr;
        dayStr = dayStr.length() == 1 ? "0" + dayStr : dayStr;
        return Integer.valueOf(String.valueOf(year) + monthStr + dayStr);
    }

    /**
     * Removes the cache file, pushes the next allowed upload past the end of today, then clears
     * the flag, so a dealReport in between finds the upload still running.
     */
    @Override
    public void onSuccess() {
        // 上报成功，刷新上报时间
        File cacheFile = new File(FileUtils.getCacheDir(MaskReportManager.getContext()),CACHE_FILE);
        if (cacheFile.exists()) {
            cacheFile.delete();
        }

        MaskReportManager.sp().putLong(SP_KEY, getTodayEndTime());
        synchronized (this) {
            isUploading = false;
        }
        MaskReportManager.getAppProvider().log("upload","===upload===onSuccess=====");
    }

    @Override
    public void onFail() {
        // A failure keeps the cache file and the old time, so the next dealReport resends the same
        // JSON.
        synchronized (this) {
            isUploading = false;
        }
        MaskReportManager.getAppProvider().log("upload","===upload===onFail=====");
    }
}
