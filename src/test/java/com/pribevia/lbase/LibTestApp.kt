/*
 * Gives the library tests an application. onCreate hands this instance to LBase.init, and each
 * LApplication answer comes from Android resources or from a plain in-memory activity list. Debug
 * is reported on, database debug off, and db returns null, so no database is supplied through this
 * host.
 */
package com.pribevia.lbase

import android.app.Activity
import android.app.Application
import android.content.Context
import com.pribevia.lbase.application.LApplication
import com.pribevia.lbase.orm.db.DataBase
import java.io.File

/** The host application of the library tests: a plain LApplication, set into LBase as App does. */
class LibTestApp : Application(), LApplication {
    /**
     * Changes only through addActivity and delActivity; exit finishes every listed activity but
     * leaves them in the list.
     */
    private val activities = ArrayList<Activity>()

    override fun onCreate() {
        super.onCreate()
        LBase.init(this)
    }

    override fun getDebug() = true
    override fun getDBDebug() = false
    override fun db(): DataBase? = null
    override fun getDisplayWidth() = resources.displayMetrics.widthPixels
    override fun getDisplayHeight() = resources.displayMetrics.heightPixels
    override fun addActivity(activity: Activity) { activities.add(activity) }
    override fun delActivity(activity: Activity) { activities.remove(activity) }
    override fun getActivityList(): List<Activity> = activities
    override fun exit() = activities.forEach { it.finish() }
    override fun getAppCacheDir(): File = cacheDir
    override fun getContext(): Context = this
}
