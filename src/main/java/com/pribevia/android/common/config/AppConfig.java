package com.pribevia.android.common.config;

import android.content.Context;

/**
 * App configuration set up at start (main process): the host configuration.
 */
public class AppConfig {

    public static void init(Context context) {
        ConfigManager.getInstance();
    }
}
