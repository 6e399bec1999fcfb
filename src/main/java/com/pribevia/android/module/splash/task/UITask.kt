/*
 * Startup job that runs on the main thread and declares no dependencies: it initializes the
 * utility library, sets the app-wide default refresh header and footer, and then starts Fresco and
 * UMManager.
 */
package com.pribevia.android.module.splash.task

import android.content.Context
import com.blankj.utilcode.util.Utils
import com.facebook.drawee.backends.pipeline.Fresco
import com.pribevia.android.App
import com.pribevia.android.module.utils.umeng.UMManager
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import me.shouheng.scheduler.ISchedulerJob
import me.shouheng.scheduler.ThreadMode

class UITask : ISchedulerJob {
    override fun dependencies(): MutableList<Class<out ISchedulerJob>> {
        return ArrayList()
    }

    override fun run(context: Context) {
        // Uses the App instance rather than the context passed to run.
        Utils.init(App.get())
        initRefreshLayout()
        initFresco(context)
        UMManager.init()
    }

    override fun threadMode(): ThreadMode {
        return ThreadMode.MAIN
    }

    private fun initFresco(context: Context) {
        Fresco.initialize(context)
    }

    /**
     * Only registers factories: any refresh layout built afterwards that has no header or footer
     * of its own gets a classic one.
     */
    private fun initRefreshLayout() {
        //刷新层
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ ->
            //全局设置（优先级最低）
            ClassicsHeader(context)
        }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ ->
            //全局设置（优先级最低）
            ClassicsFooter(context)
        }
    }
}
