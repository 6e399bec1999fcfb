package com.pribevia.android

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.Server
import java.io.File

/**
 * README's start command (not a test: its name is outside the test run's pattern):
 * `mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`.
 * Starts the server stand-in on the port of the app's host setting (18080), then the app from its
 * launcher activity, and lets up to 30 s of app time pass, printing each new screen (activity and
 * texts) and saving it as target/screens/NN-Activity.png. `-Dstart.steps=同意,请输入手机号=13800138000,…`
 * takes those steps in turn, each once the screen is still: tap the view with that text, or type into the field with
 * that hint.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        val phone = Phone()
        // the port of the app's host setting; when it is taken, another one, with the host pointed at it
        val port = try { Server.start(Server.DEFAULT_PORT) } catch (e: IllegalStateException) { Server.start(0).also { phone.useServer(it) } }
        println("[app] server stand-in on http://127.0.0.1:$port/")
        try {
            val steps = System.getProperty("start.steps", "").split(',').filter { it.isNotBlank() }.toMutableList()
            // the value SMS: the last code the server sent
            fun value(v: String) = if (v == "SMS") Server.log().last { it.startsWith("SMS to ") }.takeLast(4) else v
            fun take(step: String) = if ('=' in step) phone.type(step.substringBefore('='), value(step.substringAfter('='))) else phone.tapArea(step)
            File("target/screens").deleteRecursively()
            var last = ""
            var quiet = 0
            var n = 0
            phone.launch()
            for (step in 1..300) {
                phone.run(100)
                val activity = phone.activity ?: break
                // a new screen: another activity, or a window opened or closed over it (a ticking text is the same screen)
                val screen = phone.windows().joinToString { System.identityHashCode(it).toString() }
                if (screen != last) {
                    last = screen
                    quiet = 0
                    n++
                    val file = File("target/screens/%02d-%s.png".format(n, activity.javaClass.simpleName))
                    phone.shot(file)
                    println("[app] screen $n at ${step * 100} ms: ${activity.javaClass.name}\n" +
                        phone.texts().joinToString("") { "  $it\n" } + "  (shot: $file)")
                } else if (steps.isNotEmpty() && take(steps[0])) {
                    println("[app] ${steps.removeAt(0)}")
                    last = "" // the screen as the step left it
                } else if (++quiet >= 50) {
                    break
                }
            }
        } finally {
            Server.stop()
        }
    }
}
