package com.pribevia.android.module.http

import android.os.Looper
import com.pribevia.android.toast
import com.blankj.utilcode.util.Utils
import com.pribevia.android.base.BaseViewModel
import com.pribevia.android.common.config.ConfigManager
import com.pribevia.android.common.config.HostModel
import com.pribevia.android.module.common.login.LoginViewModel
import com.pribevia.android.module.common.login.PhoneLoginActivity
import com.pribevia.android.module.user.bean.UserManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import server.Server
import java.net.ServerSocket

/** The network layer's rules, through Http, HttpCallback and BaseViewModel, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class HttpTest {
    /** A path the server does not answer. */
    private interface Missing {
        /**
         * The server does not serve this path, so the call ends with HTTP status 404 instead of a
         * response body.
         */
        @FormUrlEncoded
        @POST("no/such/call")
        fun call(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Call<CommonResponse<Any>>
    }

    /** A view model whose calls in flight the test can see. */
    private class Probe : BaseViewModel() {
        /**
         * Exposes mCalls so that run can wait until request has dropped the finished call.
         */
        val calls get() = mCalls
    }

    /** What the callback heard. */
    private class Outcome<T> : HttpCallback<T>() {
        var data: T? = null
        /**
         * Stays null unless onFail ran; the tests tell a success from a failure by this field.
         */
        var code: Int? = null
        var message: String? = null
        override fun onSuccess(success: T?) { data = success }
        override fun onFail(code: Int, error: String?) { this.code = code; message = error }
    }

    @Before
    fun startServer() {
        // As the splash's UITask does; each test has a new App.
        Utils.init(RuntimeEnvironment.getApplication())
        // Port 0 lets the server take any free port; the port it returns is the one the host is
        // set to.
        pointAt(Server.start(0))
    }

    @After
    fun stopServer() = Server.stop()

    private fun pointAt(port: Int) =
        ConfigManager.getInstance().saveHost(HostModel("127.0.0.1:$port", "127.0.0.1:$port", false, "test"))

    /**
     * A getter, so each use asks Http for the API again, after any pointAt the test has made.
     */
    private val api get() = Http.getInstance().create(AllAPI::class.java)

    /** Retrofit answers on the main looper: run it until [done]. */
    private fun await(done: () -> Boolean) {
        // Ten seconds of real time; past that, check throws IllegalStateException with "no answer"
        // and the test does not hang.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "no answer" }
            // Idling runs whatever the network thread has posted to the main looper; the 5 ms
            // sleep gives that thread time between polls.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    /** Runs [call] through BaseViewModel.request until the view model has forgotten it. */
    private fun <T> run(call: Call<CommonResponse<T>>): Outcome<T> {
        val probe = Probe()
        val outcome = Outcome<T>()
        probe.request(call, outcome)
        // Waiting on the view model's list, not on the callback, means the wait ends only after
        // request has removed the call, whichever way it ended.
        await { probe.calls.isEmpty() }
        return outcome
    }

    @Test
    fun signInWithTheCodeFromTheServerLogLetsASignedInCallSucceed() {
        val login = LoginViewModel().apply { phoneNumber = "13800000001" }
        login.sendCode()
        await { login.commonResult.value != null }
        assertTrue(login.commonResult.value!!.isSuccess)
        // The server logs each code it would text. The code is the last space-separated word of
        // the newest line for this number.
        val code = Server.log().last { it.startsWith("SMS to 13800000001: ") }.substringAfterLast(' ')

        login.loginByCode(code)
        await { login.loginData.value != null }
        assertTrue(login.loginData.value!!.isSuccess)

        // With the session from loginByCode, a signed-in call succeeds: code stays null and the
        // city list has entries.
        val cities = run(api.getCityList(Http.getLoginParams()))
        assertNull(cities.code)
        assertTrue(cities.data!!.result.isNotEmpty())
    }

    @Test
    fun bodyCode7LogsTheUserOut() {
        // The server does not know this token and key. The test expects that onFail is not called,
        // that both are cleared to empty strings and that PhoneLoginActivity is started.
        UserManager.setToken("stale")
        UserManager.setSecretKey("stale")

        val outcome = run(api.getCityList(Http.getLoginParams()))

        assertNull(outcome.code)
        assertEquals("", UserManager.getToken())
        assertEquals("", UserManager.getSecretKey())
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(PhoneLoginActivity::class.java.name, started.component!!.className)
    }

    @Test
    fun anotherBodyCodeReachesOnFailWithTheServersMessage() {
        // The server refuses an account of "123" with Server.ERROR; its message reaches onFail and
        // is also shown as a toast.
        val outcome = run(api.sendCode(Http.getParams().apply { put("account", "123") }))

        assertEquals(Server.ERROR, outcome.code)
        assertEquals("请输入正确的手机号", outcome.message)
        assertEquals("请输入正确的手机号", toast())
    }

    @Test
    fun httpErrorReachesOnFailWithItsStatus() {
        val outcome = run(Http.getInstance().create(Missing::class.java).call(Http.getParams()))

        assertEquals(404, outcome.code)
    }

    @Test
    fun refusedConnectionReachesOnFailWithMinusOne() {
        // Opening and closing a ServerSocket on port 0 gives a port that nothing listens on, so
        // the connection is refused and onFail gets -1.
        pointAt(ServerSocket(0).use { it.localPort })

        val outcome = run(api.sendCode(Http.getParams().apply { put("account", "13800000002") }))

        assertEquals(-1, outcome.code)
    }
}
