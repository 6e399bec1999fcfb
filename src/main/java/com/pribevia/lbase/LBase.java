/*
 * Holds one process-wide LApplication; init must run before any getApplication call, because
 * getApplication throws IllegalArgumentException while the stored application is still null.
 */
package com.pribevia.lbase;

import com.pribevia.lbase.application.LApplication;

public class LBase {
    private static LApplication application;

    public static void init(LApplication application) {
        LBase.application = application;
    }

    public static LApplication getApplication() {
        if (application == null)
            throw new IllegalArgumentException("LBase application is null");
        return application;
    }
}
