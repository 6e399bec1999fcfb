/*
 * Application class that sets up process-wide state at startup and answers the LApplication hooks
 * for layouts, cache directory, database and screen size. onCreate stores the static instance,
 * initialises LBase and TLog, then calls initNoNetLibrary. That method runs three setup calls in
 * every process, but the rest only in the main process: the network receiver, AppDatabase, the
 * thread pool and activity tracking. So in other processes getThreadPool returns null and the
 * activity list stays empty. db(), getDB() and the display-size getters build their values lazily
 * on first call, and city and location values go through SP under fixed keys.
 */
package com.pribevia.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.WindowManager;

import androidx.multidex.MultiDex;

import com.droid.base.BaseApplication;
import com.pribevia.android.common.config.AppConfig;
import com.pribevia.android.common.multiprocess.sp.MultiProcessSPHelper;
import com.pribevia.android.db.AppDatabase;
import com.pribevia.android.module.chat.ChatConfigManager;
import com.pribevia.android.module.receiver.NetTypeReceiver;
import com.pribevia.android.module.utils.MobileUtil;
import com.pribevia.android.module.utils.umeng.UMManager;
import com.pribevia.lbase.LBase;
import com.pribevia.lbase.application.LApplication;
import com.pribevia.lbase.orm.LiteOrm;
import com.pribevia.lbase.orm.db.DataBase;
import com.pribevia.lbase.orm.db.DataBaseConfig;
import com.pribevia.lbase.orm.db.impl.SQLiteHelper;
import com.pribevia.lbase.util.SP;
import com.pribevia.lib.tlog.TLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class App extends BaseApplication implements LApplication {

    /**
     * Assigned in onCreate, so get() and getContext() return null for anything that runs before
     * it, such as code in attachBaseContext.
     */
    public static App mApp;

    /**
     * Only the lifecycle callbacks registered in the main process add to and remove from this
     * list, and getActivityList hands out this same list, not a copy.
     */
    ArrayList<Activity> mActivities = new ArrayList<>();
    /**
     * Separate from mDataBase: this holds the AppDatabase instance, while mDataBase is the LiteOrm
     * store in the file mask_report.db.
     */
    AppDatabase mDb;
    private DataBase mDataBase;

    @Override
    public Context getContext() {
        return mApp;
    }

    @Override
    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    @Override
    public void delActivity(Activity activity) {
        mActivities.remove(activity);
    }

    @Override
    public List<Activity> getActivityList() {
        return mActivities;
    }

    /**
     * Stays null until initThreadPool runs, which happens only in the main process.
     */
    private static ExecutorService mExecutorService; //创建一个线程池

    public static ExecutorService getThreadPool() {
        return mExecutorService;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mApp = this;
        // mApp is assigned before this and the later init calls, so anything they reach through
        // get() or getContext() sees the instance.
        LBase.init(this);
        // TLog's static calls (DeviceIdUtils, LocationService, ...) need its config first.
        TLog.initializer(this, getDebug());
        initNoNetLibrary();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // attachBaseContext runs before onCreate, so installing MultiDex here makes secondary dex
        // classes loadable before any initialisation code touches them.
        MultiDex.install(this);
    }

    private void initNoNetLibrary() {
        // These three calls run in every process; everything inside the isMainProcess check runs
        // only in the main one.
        UMManager.Companion.preInit();
        MultiProcessSPHelper.init(this);
        ChatConfigManager.Companion.initChat(this);
        if (MobileUtil.isMainProcess()) {
            AppConfig.init(this);
            // Connectivity changes reach only a receiver registered at run time (Android 7+).
            NetTypeReceiver.init(this);
            registerReceiver(new NetTypeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            initDB();
            initThreadPool();
            // Tracks only activities created after this registration: each create adds the
            // activity and each destroy removes it.
            registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                public void onActivityCreated(Activity activity, Bundle bundle) {
                    addActivity(activity);
                }

                public void onActivityStarted(Activity activity) {
                }

                public void onActivityResumed(Activity activity) {
                }

                public void onActivityPaused(Activity activity) {
                }

                public void onActivityStopped(Activity activity) {
                }

                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                }

                public void onActivityDestroyed(Activity activity) {
                    delActivity(activity);
                }
            });
        }
    }

    private void initThreadPool() {
        // At most two tasks run at once; any further submitted tasks wait in the pool's queue.
        mExecutorService = Executors.newFixedThreadPool(2);
    }

    @Override
    public boolean getDebug() {
        // This value is also passed to TLog.initializer in onCreate.
        return false;
    }

    @Override
    public boolean getDBDebug() {
        return false;
    }

    @Override
    public DataBase db() {
        // Created on the first call with schema version 1; the upgrade listener does nothing, so a
        // version bump changes no tables.
        if (mDataBase == null) {
            mDataBase = LiteOrm.newInstance(new DataBaseConfig(this, "mask_report.db", 1, new SQLiteHelper.OnUpdateListener() {
                @Override
                public void onUpdate(SQLiteDatabase db, int oldVersion, int newVersion) {
                    // 不需要更新的数据结构，使用空实现即可
                }
            }));
        }
        return mDataBase;
    }

    @Override
    public boolean isRelease() {
        return false;
    }

    public static App get() {
        return mApp;
    }

    /**
     * Get the disk cache directory.
     *
     * @return The disk cache directory
     */
    @Override
    public File getAppCacheDir() {
        File cacheDir = null;
        // Uses the external cache when storage is mounted or built in. getExternalCacheDir can
        // still return null, and then the internal cache directory is used instead.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            cacheDir = getExternalCacheDir();
        }
        if (cacheDir == null) {
            cacheDir = getCacheDir();
        }
        return cacheDir;
    }


    @Override
    public boolean isLogOpen() {
        return true;
    }

    @Override
    public int getEmptyLayout() {
        return R.layout.layout_empty;
    }

    @Override
    public int getBErrorLayout() {
        return R.layout.layout_berror;
    }

    @Override
    public int getLoadingLayout() {
        return R.layout.layout_loading;
    }

    @Override
    public int getHttpErrorLayout() {
        return R.layout.layout_herror;
    }

    private void initDB() {
        mDb = AppDatabase.getInstance(this);
    }

    public AppDatabase getDB() {
        // Fallback for processes where initThreadPool and initDB were skipped because they are not
        // the main process.
        if (mDb == null) {
            initDB();
        }
        return mDb;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs App, which is the
     * main thread, so posted work runs on the UI thread.
     */
    private Handler handler = new Handler();

    public void setCityCode(int locateCity) {
        // Kept under app.city.code.new; getCityCode returns 0 when nothing has been stored.
        SP.get().putInt("app.city.code.new", locateCity);
    }

    public void setLocateCity(String locateCity) {
        SP.get().putString("app.city", locateCity);
    }


    public String getLocateCity() {
        // Returns 北京 when no city has been stored yet.
        return SP.get().getString("app.city", "北京");
    }


    public int getCityCode() {
        return SP.get().getInt("app.city.code.new", 0);
    }

    public String getSelectCity() {
        // Returns an empty string when no city has been selected.
        return SP.get().getString("app.city.selected", "");

    }

    public void setSelecCity(String city) {
        SP.get().putString("app.city.selected", city);
    }

    public String getCurrentLng() {
        // Coordinates are stored as strings and read back as an empty string when absent.
        return SP.get().getString("com.pribevia.android_lng", "");

    }

    public String getCurrentLat() {
        return SP.get().getString("com.pribevia.android_lat", "");

    }

    @Override
    public void exit() {

    }

    private int displayWidth;

    @Override
    public int getDisplayWidth() {
        // A width of 0 means not yet measured. The value is cached after the first call, so a
        // later change of display size or orientation is not reflected.
        if (displayWidth == 0) {
            displayWidth = ((WindowManager) App.get().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        }
        return displayWidth;
    }

    private int displayHeight;

    @Override
    public int getDisplayHeight() {
        if (displayHeight == 0) {
            // Same caching as getDisplayWidth: measured once, when the field is still 0.
            displayHeight = ((WindowManager) App.get().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        }
        return displayHeight;
    }
}
