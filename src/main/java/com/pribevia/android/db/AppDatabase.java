package com.pribevia.android.db;

import android.content.Context;

/**
 * The app's database handle, one per process. App keeps it from startup; the tables the app
 * stores live in LiteOrm (App.db()), so this holds nothing.
 */
public class AppDatabase {

    private static volatile AppDatabase sInstance;

    public static AppDatabase getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AppDatabase.class) {
                if (sInstance == null) {
                    sInstance = new AppDatabase();
                }
            }
        }
        return sInstance;
    }
}
