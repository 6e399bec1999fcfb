/*
 * Startup job that runs off the main thread and declares no dependencies; it initializes the
 * VersionAndDatasCommon singleton and then Bugly, using the context it is given.
 */
package com.pribevia.android.module.splash.task

import android.content.Context
import com.pribevia.android.common.VersionAndDatasCommon
import com.tencent.bugly.Bugly
import me.shouheng.scheduler.ISchedulerJob
import me.shouheng.scheduler.ThreadMode

class BackgroundTask : ISchedulerJob {
    override fun dependencies(): MutableList<Class<out ISchedulerJob>> {
        return ArrayList()
    }

    override fun run(context: Context) {
        VersionAndDatasCommon.getInstance().init()
        Bugly.init(context, "YOUR_BUGLY_APP_ID", false)
    }

    override fun threadMode(): ThreadMode {
        return ThreadMode.BACKGROUND
    }
}
