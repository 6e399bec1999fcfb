/*
 * Opens the database file for LiteOrm and passes version upgrades to an optional listener instead
 * of creating any schema itself.
 */
package com.pribevia.lbase.orm.db.impl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 打开数据库文件；表在第一次使用时创建，版本升级交给{@linkplain OnUpdateListener}
 */
public class SQLiteHelper extends SQLiteOpenHelper {
    private final OnUpdateListener listener;

    public SQLiteHelper(Context context, String name, int version, OnUpdateListener listener) {
        super(context, name, null, version);
        this.listener = listener;
    }

    /**
     * Left empty because LiteOrm creates each entity's table the first time the class is used.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // With no listener an upgrade alters nothing, and only the stored version number advances.
        if (listener != null)
            listener.onUpdate(db, oldVersion, newVersion);
    }

    public interface OnUpdateListener {
        void onUpdate(SQLiteDatabase db, int oldVersion, int newVersion);
    }
}
