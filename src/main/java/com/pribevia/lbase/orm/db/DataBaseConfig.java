/*
 * Settings LiteOrm hands to SQLiteHelper: database file name, schema version and an optional
 * upgrade callback.
 */
package com.pribevia.lbase.orm.db;

import android.content.Context;

import com.pribevia.lbase.orm.db.impl.SQLiteHelper;

/**
 * 数据库文件名、版本及升级回调
 */
public class DataBaseConfig {
    public final Context context;
    public final String dbName;
    public final int dbVersion;
    public final SQLiteHelper.OnUpdateListener onUpdateListener;

    public DataBaseConfig(Context context, String dbName, int dbVersion, SQLiteHelper.OnUpdateListener onUpdateListener) {
        // Keeps only the application context, so a config built from an activity does not hold on
        // to it; a null context throws here.
        this.context = context.getApplicationContext();
        this.dbName = dbName;
        this.dbVersion = dbVersion;
        this.onUpdateListener = onUpdateListener;
    }
}
