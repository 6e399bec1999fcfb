/*
 * Runs LRequest against a JDK HttpServer on a free local port and checks what each call sends and
 * how it ends. Each request gets an Outcome, filled by a RequestCallback or ApiRequestCallback
 * adapter. await idles the Robolectric main looper until that outcome has ended. The tests cover
 * query and form parameters, multipart uploads, downloads, server and connection failures, and
 * parse failures mapped to JSON and login errors. The server starts when the test instance is
 * built and is stopped after each test.
 */
package com.pribevia.lbase.net

import android.os.Looper
import com.pribevia.lbase.LibTestApp
import com.pribevia.lbase.net.result.ApiResult
import com.sun.net.httpserver.HttpServer
import org.json.JSONException
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.net.ConnectException
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.URLDecoder

@RunWith(RobolectricTestRunner::class)
@Config(application = LibTestApp::class)
class LRequestTest {
    /** Answers /echo with what it received; /fail with 500; /file with a body, /empty with none. */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        // Echoes the method, raw query, Content-Type and body back as JSON, so the tests can check
        // what LRequest actually sent.
        createContext("/echo") { ex ->
            val seen = JSONObject().put("method", ex.requestMethod).put("query", ex.requestURI.rawQuery ?: "")
                .put("type", ex.requestHeaders.getFirst("Content-Type") ?: "")
                .put("body", ex.requestBody.readBytes().toString(Charsets.UTF_8))
            val bytes = seen.toString().toByteArray()
            ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            // The length is the byte count, not the string length, because the echo can hold
            // non-ASCII text.
            ex.sendResponseHeaders(200, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        // Five is the byte length of "error".
        createContext("/fail") { ex -> ex.sendResponseHeaders(500, 5); ex.responseBody.use { it.write("error".toByteArray()) } }
        createContext("/file") { ex -> ex.sendResponseHeaders(200, 4); ex.responseBody.use { it.write(byteArrayOf(1, 2, 3, 4)) } }
        // A length of -1 tells HttpServer that no body follows.
        createContext("/empty") { ex -> ex.sendResponseHeaders(200, -1); ex.close() }
        start()
    }
    private val base = "http://127.0.0.1:${server.address.port}"
    private val request = object : LRequest("test") {}
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = server.stop(0)

    /** What a request ended with: its result, its failure, or a login error. */
    private class Outcome {
        // Written on the thread that runs the callbacks and read by await on the test thread,
        // hence volatile.
        @Volatile var result: Any? = null
        @Volatile var failed: Failed? = null
        @Volatile var throwable: Throwable? = null
        @Volatile var loginError = false
        // throwable is not checked: a failure is seen through failed, which is set in the same
        // callback.
        val ended get() = result != null || failed != null || loginError
    }

    /**
     * By default the body is parsed into a single JSONObject, which onComplete stores as the
     * result; tests pass a parse that throws to reach the error paths.
     */
    private fun callback(outcome: Outcome, parse: (String) -> Array<Any> = { arrayOf(JSONObject(it)) }) = object : RequestCallback() {
        override fun onParseByChildThread(json: String): Array<Any> = parse(json)
        override fun onComplete(vararg obj: Any?) { outcome.result = obj[0] }
        override fun onFaild(code: Failed, throwable: Throwable) { outcome.failed = code; outcome.throwable = throwable }
        override fun onLoginError() { outcome.loginError = true }
    }

    /**
     * The same mapping for ApiRequestCallback, with the JSON carried inside an ApiResult under
     * "json"; this callback has no login error hook.
     */
    private fun apiCallback(outcome: Outcome) = object : ApiRequestCallback() {
        override fun onParseByChildThread(result: String) = ApiResult().apply { add("json", JSONObject(result)) }
        override fun onComplete(result: ApiResult) { outcome.result = result.get("json") }
        override fun onFailed(failed: Failed, throwable: Throwable) { outcome.failed = failed; outcome.throwable = throwable }
    }

    /** Volley delivers on the main looper: run it until the request has ended. */
    private fun Outcome.await(): Outcome {
        // The wait is bounded at ten seconds; check throws "no answer" instead of hanging.
        val end = System.currentTimeMillis() + 10_000
        while (!ended) {
            check(System.currentTimeMillis() < end) { "no answer" }
            // Idling runs whatever deliveries are queued on the main looper; the short sleep gives
            // the network threads time between idles.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return this
    }

    private val Outcome.json get() = result as JSONObject

    @Test
    fun stringRequestsSendParamsInTheQueryOrAsFormFields() {
        val get = Outcome()
        // The query arrives percent-encoded, so it is decoded before comparing; the order of the
        // put calls is kept in the query.
        request.get("$base/echo", Params().put("city", "西安").put("page", "2"), callback(get))
        with(get.await().json) {
            assertEquals("GET", getString("method"))
            assertEquals("city=西安&page=2", URLDecoder.decode(getString("query"), "UTF-8"))
        }

        val post = Outcome()
        request.post("$base/echo", Params().put("name", "Li Lei"), apiCallback(post))
        with(post.await().json) {
            assertEquals("POST", getString("method"))
            assertTrue(getString("type").startsWith("application/x-www-form-urlencoded"))
            // The form body encodes the space as + and ends with a trailing &.
            assertEquals("name=Li+Lei&", getString("body"))
        }
    }

    @Test
    fun uploadsSendTextAndFilesAsOneMultipartBody() {
        val photo = File(app.cacheDir, "photo.jpg").apply { writeText("JPEG-BYTES") }
        // A File among the params turns the post into a multipart body.
        val params = Params().put("uid", "7").put("avatar", photo)

        val plain = Outcome()
        // The four-argument post with null and the three-argument post with an ApiRequestCallback
        // both upload the same params.
        request.post("$base/echo", params, null, callback(plain))
        val api = Outcome()
        request.post("$base/echo", params, apiCallback(api))
        for (json in listOf(plain.await().json, api.await().json)) {
            assertTrue(json.getString("type").startsWith("multipart/form-data; boundary="))
            val body = json.getString("body")
            // the text part, then the file part with the file's bytes
            val uid = body.indexOf("name=\"uid\"")
            val avatar = body.indexOf("name=\"avatar\"; filename=\"photo.jpg\"")
            // The uid part header must come before the avatar part header, whose filename is the
            // file's own name, and the file's content must follow that header.
            assertTrue(uid in 0 until avatar && body.indexOf("JPEG-BYTES") > avatar)
        }

        // a file gone before the body is written fails the upload
        photo.delete()
        val plainGone = Outcome()
        request.post("$base/echo", params, null, callback(plainGone))
        val apiGone = Outcome()
        request.post("$base/echo", params, apiCallback(apiGone))
        // Both callback kinds report OTHER for the missing file, not NET_ERROR.
        assertEquals(listOf(Failed.OTHER, Failed.OTHER), listOf(plainGone.await().failed, apiGone.await().failed))
    }

    @Test
    fun downloadWritesTheBodyToTheNamedFileAndAnEmptyBodyFails() {
        val dir = File(app.filesDir, "downloads").path
        val done = Outcome()
        // onComplete receives the path of the written file.
        request.download("$base/file", dir, "a.bin", callback(done))
        assertEquals(File(dir, "a.bin").path, done.await().result)
        assertEquals(listOf<Byte>(1, 2, 3, 4), File(dir, "a.bin").readBytes().toList())

        val empty = Outcome()
        request.download("$base/empty", dir, "b.bin", callback(empty))
        // A 200 answer with no body still fails, with DOWNLOAD_ERROR.
        assertEquals(Failed.DOWNLOAD_ERROR, empty.await().failed)
    }

    @Test
    fun aServerErrorOrNoConnectionIsANetworkError() {
        val server500 = Outcome()
        request.get("$base/fail", callback(server500))
        assertEquals(Failed.NET_ERROR, server500.await().failed)
        // An HTTP error status becomes NET_ERROR, and the status code appears in the throwable's
        // message.
        assertEquals("网络连接失败，错误码：500", server500.throwable!!.message)

        // Binds a free port and closes it at once, so a connection to it is refused.
        val closedPort = ServerSocket(0).use { it.localPort }
        val refused = Outcome()
        request.post("http://127.0.0.1:$closedPort/echo", apiCallback(refused))
        assertEquals(Failed.NET_ERROR, refused.await().failed)
        assertTrue(refused.throwable is ConnectException)
    }

    @Test
    fun aBodyThatDoesNotParseIsAJsonErrorAndAnExpiredLoginIsALoginError() {
        val bad = Outcome()
        request.get("$base/echo", callback(bad) { throw JSONException("not the expected shape") })
        // A JSONException thrown by the parse step becomes JSON_ERROR and carries that same
        // exception.
        assertEquals(Failed.JSON_ERROR, bad.await().failed)
        assertEquals("not the expected shape", bad.throwable!!.message)

        val login = Outcome()
        request.get("$base/echo", callback(login) { throw AutoLoginException() })
        // An AutoLoginException from the parse step calls onLoginError instead of onFaild.
        assertTrue(login.await().loginError)
    }
}
