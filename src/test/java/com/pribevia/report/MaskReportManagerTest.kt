/*
 * Checks MaskReportManager's daily request report. Provider hands the manager an executor that
 * runs each task at once, so counting and checking finish before the next line. Before each test
 * the manager's database is emptied and the last report time is set back. Handler records each
 * JSON report and keeps its result callback, so the test decides whether the upload succeeds or
 * fails. counts reads the "normal" object of the first array entry as a map from name to count.
 */
package com.pribevia.report

import android.content.Context
import android.net.ConnectivityManager
import com.google.gson.JsonParser
import com.pribevia.lbase.LibTestApp
import com.pribevia.provider.IMaskAppProvider
import com.pribevia.report.db.table.ActionCountEntity
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.AbstractExecutorService
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = LibTestApp::class)
class MaskReportManagerTest {
    /** Runs each task at once on the calling thread. */
    private object DirectExecutor : AbstractExecutorService() {
        /**
         * Running inline keeps the counting synchronous; the other members only satisfy
         * ExecutorService and never stop it.
         */
        override fun execute(command: Runnable) = command.run()
        override fun shutdown() {}
        override fun shutdownNow() = mutableListOf<Runnable>()
        override fun isShutdown() = false
        override fun isTerminated() = false
        override fun awaitTermination(timeout: Long, unit: TimeUnit) = true
    }

    private object Provider : IMaskAppProvider {
        override fun isDebug() = true
        override fun log(str: String, content: String) {}
        override fun log(str: String, content: String, vararg args: Any) {}
        override fun log2File(str: String, content: String) {}
        override fun log2File(str: String, content: String, vararg args: Any) {}
        override fun obtainExecutorService() = DirectExecutor
    }

    /** Hands each report to the test, which answers through the result callback. */
    private class Handler : IMaskReportHandleCallback {
        val reports = ArrayList<String>()
        /**
         * Only the latest callback is kept; answering it ends the pending upload.
         */
        var result: IMaskReportResultCallback? = null
        override fun onReport(contentJson: String, callback: IMaskReportResultCallback) {
            reports.add(contentJson)
            result = callback
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    private val handler = Handler()

    @Before
    fun init() {
        // the manager's database and upload state are static: start each test from none
        MaskReportManager.init(app, Provider)
        MaskReportManager.db().deleteAll(ActionCountEntity::class.java)
        // the last report was on an earlier day
        MaskReportManager.sp().putLong("last_report_time", 1L)
    }

    @After
    fun answerThePendingUpload() {
        // Failing whatever upload is still pending keeps the static manager from carrying it into
        // the next test.
        handler.result?.onFail()
    }

    private fun counts(json: String) =
        JsonParser.parseString(json).asJsonArray[0].asJsonObject["normal"].asJsonObject.entrySet().associate { it.key to it.value.asInt }

    @Test
    fun countsRequestsAndHandsTheDaysReportToItsHandler() {
        MaskReportManager.reportMcpRequest("http://127.0.0.1/api/geek/list")
        MaskReportManager.reportMcpRequest("http://127.0.0.1/api/boss/list")
        MaskReportManager.reportMcpSuccess("http://127.0.0.1/api/geek/list")
        MaskReportManager.reportMcpBisinessSuccess("http://127.0.0.1/api/geek/list")
        MaskReportManager.reportMcpRequest("http://127.0.0.1/app/uploadLogFile") // filtered

        MaskReportManager.checkReport(handler)
        // Two requests give kz_mcp_c 2, the success and the business success give one each, and
        // the filtered upload request adds nothing.
        assertEquals(mapOf("kz_mcp_c" to 2, "kz_mcp_r" to 1, "kz_mcp_s" to 1), counts(handler.reports.single()))

        handler.result!!.onSuccess()
        // one report a day: the next check waits for tomorrow
        MaskReportManager.checkReport(handler)
        assertEquals(1, handler.reports.size)
    }

    @Test
    fun aFailedUploadIsSentAgainBeforeNewCounts() {
        MaskReportManager.reportMcpRequest("http://127.0.0.1/api/a")
        MaskReportManager.checkReport(handler)
        // while an upload is pending no second one starts
        MaskReportManager.checkReport(handler)
        // The second check while the first upload is unanswered sends nothing.
        assertEquals(1, handler.reports.size)
        handler.result!!.onFail()

        MaskReportManager.reportMcpRequest("http://127.0.0.1/api/b")
        MaskReportManager.checkReport(handler)
        // After the failure, the retry sends the same JSON again, so the new /api/b request is not
        // merged into it.
        assertEquals(handler.reports[0], handler.reports[1])
    }

    @Test
    fun aFailureWithoutNetworkTakesBackItsRequestCount() {
        MaskReportManager.reportMcpRequest("http://127.0.0.1/api/a")
        MaskReportManager.reportMcpRequest("http://127.0.0.1/api/b")
        // With no active default network, a network failure takes back the request counted for it:
        // two requests minus one leave kz_mcp_c at 1, and the failure adds no count of its own.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setDefaultNetworkActive(false)
        MaskReportManager.reportMcpNetworkFail("http://127.0.0.1/api/b")

        MaskReportManager.checkReport(handler)
        assertEquals(mapOf("kz_mcp_c" to 1), counts(handler.reports.single()))
    }

    @Test
    fun theFirstCheckOnlyStartsTheDay() {
        // With 0 stored, the check only starts the day and reports nothing, even though a request
        // was counted.
        MaskReportManager.sp().putLong("last_report_time", 0L)
        MaskReportManager.reportMcpRequest("http://127.0.0.1/api/a")
        MaskReportManager.checkReport(handler)
        assertEquals(0, handler.reports.size)
    }
}
