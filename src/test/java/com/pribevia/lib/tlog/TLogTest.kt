/*
 * Starts TLog with a config that writes into files/tlog under the name tlog_test and passes
 * reported files to a collecting handler. With storage permission, a line reaches the console at
 * once and the day's .xlog file after a flush, and reportNow hands that file to the handler.
 * Without the permission nothing is written to disk. The first test ends with TLog.close.
 */
package com.pribevia.lib.tlog

import android.Manifest
import android.os.Looper
import android.util.Log
import com.pribevia.lbase.LibTestApp
import com.pribevia.lib.tlog.config.TLogConfig
import com.pribevia.lib.tlog.report.TLogReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.time.Duration
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = LibTestApp::class)
class TLogTest {
    private val app = RuntimeEnvironment.getApplication()
    private val dir = File(app.filesDir, "tlog")

    /**
     * The report handler receives a list of files and appends them all, so reported shows
     * everything ever handed over.
     */
    private fun init(reported: MutableList<File>) = TLog.initializer(TLogConfig.create(app).apply {
        setDebug(true)
        setFilePath(dir.path)
        setFileName("tlog_test")
        setReportHandler { reported.addAll(it) }
    })

    @Test
    fun writesThroughTheConsoleAndFileLoggersAndHandsTheDaysFileToTheReporter() {
        // Granting WRITE_EXTERNAL_STORAGE is what lets the file logger write; the second test
        // leaves it ungranted.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val reported = ArrayList<File>()
        init(reported)

        TLog.info("Location", "fix %d of %s", 3, "gps")
        TLog.info("Location", "fix %d of %s", 4, "network") // kept until a flush
        TLogReceiver.sendBroadcast(app) // the flush any process of the app can ask for
        shadowOf(Looper.getMainLooper()).idle()
        // The flush has to have written the buffered line before the file is read, and the
        // directory must hold exactly one file.
        assertTrue(dir.listFiles()!!.single().readText().contains("fix 4 of network"))
        TLog.important("Location", IllegalStateException("no permission"), "failed")

        // The console line is at INFO level, with the format arguments already filled in.
        assertTrue(ShadowLog.getLogsForTag("Location").any { it.type == Log.INFO && it.msg.contains("fix 3 of gps") })
        val file = dir.listFiles()!!.single()
        assertTrue(file.name.startsWith("tlog_test_") && file.name.endsWith(".xlog"))
        val text = file.readText()
        assertTrue(text.contains("fix 3 of gps") && text.contains("failed") && text.contains("no permission"))
        // the file names where the line was logged from
        assertTrue(text.contains("TLogTest.kt"))

        // a Persian system language writes the day in other digits; the day's file is found all the same
        val locale = Locale.getDefault()
        Locale.setDefault(Locale("fa"))
        // The report goes through the main looper, so it is idled for 200 ms before checking; the
        // default locale is put back right after.
        TLog.reportNow()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        Locale.setDefault(locale)
        // Exactly the day's single log file was reported, no more.
        assertEquals(listOf(file), reported)
        TLog.close()
    }

    @Test
    fun withoutStoragePermissionLogsGoToTheConsoleOnly() {
        init(ArrayList())
        TLog.error("Location", "failed %s", "twice")
        assertTrue(ShadowLog.getLogsForTag("Location").any { it.type == Log.ERROR && it.msg.contains("failed twice") })
        // Without the permission, the directory is never even created.
        assertFalse(dir.exists())
    }
}
