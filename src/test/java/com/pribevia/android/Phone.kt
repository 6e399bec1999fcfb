package com.pribevia.android

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.Utils
import com.pribevia.android.common.config.ConfigManager
import com.pribevia.android.common.config.HostModel
import com.pribevia.android.module.user.bean.UserManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream
import java.lang.reflect.Modifier

/**
 * Runs the app in Robolectric as a phone would: starts the manifest's launcher activity, runs the main
 * looper with its clock, starts each activity the app asks for, and reads what the user sees: the top
 * activity with the windows shown over it (dialogs, popups).
 */
class Phone {
    val app: App = RuntimeEnvironment.getApplication() as App
    private val controllers = ArrayList<ActivityController<out Activity>>()
    private val stopped = HashSet<ActivityController<out Activity>>()
    /** The activity that started each one for a result, and its request code. */
    private val callers = HashMap<ActivityController<out Activity>, Pair<Activity, Int>>()

    // Each test has a new App in the same class loader, where a phone starts a new process: blankj's
    // utilities get the new application (its own provider hands it over at a process start), and
    // UserManager's caches start empty, as its statics do in a new process.
    init {
        Utils.init(app)
        // A new phone has no location fix until its test places the device (while none has, a place given on the
        // command line stays).
        if (System.getProperty("amap.location.placedByTest") != null) System.getProperties().stringPropertyNames()
            .filter { it.startsWith("amap.location.") }.forEach(System::clearProperty)
        for (field in UserManager::class.java.declaredFields) {
            if (!Modifier.isStatic(field.modifiers) || Modifier.isFinal(field.modifiers)) continue
            field.isAccessible = true
            field.set(null, when (field.type) {
                Int::class.javaPrimitiveType -> if (field.name == "completedFlag") -1 else 0
                Boolean::class.javaPrimitiveType -> false
                else -> null
            })
        }
    }

    /** The activity on top, or null once every activity has finished. */
    val activity: Activity? get() = controllers.lastOrNull()?.get()

    /** Points the app's host setting at the server stand-in on this port. */
    fun useServer(port: Int) = ConfigManager.getInstance()
        .saveHost(HostModel("127.0.0.1:$port", "127.0.0.1:$port", false, "server stand-in"))

    /** Launches the activity the manifest marks MAIN / LAUNCHER. */
    fun launch() {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(intent, 0).single().activityInfo
        open(intent.setClassName(info.packageName, info.name))
    }

    private fun open(intent: Intent) {
        if (intent.action == PackageManager.ACTION_REQUEST_PERMISSIONS) return allowPermissions()
        val name = intent.component?.className ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
        if (name == null) {
            println("[app] no activity for $intent")
            return
        }
        // CLEAR_TOP: the activities above the newest one of that class close; with SINGLE_TOP it takes the intent, else it closes too
        val target = controllers.lastOrNull { it.get().javaClass.name == name && !it.get().isFinishing }
        if (target != null && intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0) {
            controllers.drop(controllers.indexOf(target) + 1).forEach { it.get().finish() }
            if (intent.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0) return settle().also { target.newIntent(intent) }
            target.get().finish()
        }
        val caller = controllers.lastOrNull { !it.get().isFinishing }?.get()
        val request = caller?.let { generateSequence { shadowOf(it).nextStartedActivityForResult }.firstOrNull { it.intent === intent } }
        controllers.lastOrNull { it !in stopped }?.let { stopped.add(it.pause().stop()) }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(name) as Class<Activity>
        controllers.add(Robolectric.buildActivity(type, intent).setup())
        if (caller != null && request != null && request.requestCode >= 0) callers[controllers.last()] = caller to request.requestCode
        settle()
    }

    /** Finished activities go, handing their result to the activity that asked for it; the one that comes back on top resumes. */
    private fun settle() {
        controllers.filter { it.get().isFinishing }.forEach {
            if (it !in stopped) it.pause().stop()
            it.destroy()
            controllers.remove(it)
            stopped.remove(it)
            val (caller, requestCode) = callers.remove(it) ?: return@forEach
            if (controllers.any { c -> c.get() === caller }) shadowOf(caller)
                .internalCallDispatchActivityResult(null, requestCode, shadowOf(it.get()).resultCode, shadowOf(it.get()).resultIntent)
        }
        controllers.lastOrNull()?.takeIf { stopped.remove(it) }?.restart()?.resume()
    }

    /** The system's permission dialog, answered as a user who allows: grants what the top activity asked for. */
    private fun allowPermissions() {
        val top = activity ?: return
        val request = shadowOf(top).lastRequestedPermission
        val permissions = request.requestedPermissions
        println("[app] system permission dialog: allowed ${permissions.joinToString()}")
        shadowOf(app).grantPermissions(*permissions)
        top.onRequestPermissionsResult(request.requestCode, permissions, IntArray(permissions.size) { PackageManager.PERMISSION_GRANTED })
    }

    /** Lets [ms] of app time pass in 100 ms steps, starting each activity the app starts. */
    fun run(ms: Long) {
        var left = ms
        while (left > 0) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(5) // background threads get their turn
            left -= 100
            while (true) open(shadowOf(app).nextStartedActivity ?: break)
            settle()
        }
    }

    /**
     * Runs the app until [done] holds (server answers and the splash's wait take real time), at most
     * [seconds] of real time; returns whether it came.
     */
    fun until(seconds: Int = 60, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!done()) {
            if (System.currentTimeMillis() > end) return false
            run(100)
        }
        return true
    }

    /** The windows on screen, bottom first: the activity's, then dialogs and popups over it. */
    fun windows(): List<View> {
        val wm = WindowManagerGlobal.getInstance()
        val top = activity ?: return emptyList()
        val below = controllers.map { it.get() }.filter { it != top }.map { it.window.decorView }
        val shown = wm.viewRootNames.map { wm.getRootView(it) }
            .filter { it.isShown && it !in below && owner(it).let { a -> a == null || a == top } }
        return shown.sortedBy { it != top.window.decorView } // a dialog shown in onCreate is added before its activity
    }

    private fun owner(view: View): Activity? {
        var c = view.context
        while (c is android.content.ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }

    /** The texts on screen, window by window (an empty field shows its hint in brackets). */
    fun texts(): List<String> = windows().flatMap { window ->
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView) {
                if (v.text.isNotBlank()) out.add(v.text.toString())
                else if (v is EditText && !v.hint.isNullOrBlank()) out.add("[${v.hint}]")
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(window)
        out
    }

    /** The shown view whose text (or, for a field, hint) is [text], the topmost window first; or null. */
    fun find(text: String): View? {
        var found: View? = null
        fun walk(v: View) {
            if (!v.isShown || found != null) return
            if (v is TextView && (v.text.toString() == text || v is EditText && v.hint?.toString() == text)) found = v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        windows().reversed().forEach { walk(it) }
        return found
    }

    private var lastTap = 0L

    /** A user's pace: the app ignores a view's second tap within 600 ms of real time (clickWithTrigger). */
    fun pace() {
        val wait = lastTap + 650 - System.currentTimeMillis()
        if (wait > 0) Thread.sleep(wait)
        lastTap = System.currentTimeMillis()
    }

    /** Taps the shown view whose text is [text], as a finger would; false when there is none. */
    fun tap(text: String): Boolean {
        val view = find(text) ?: return false
        pace()
        view.performClick()
        return true
    }

    /** Types [text] into the shown field whose hint is [hint], as a keyboard would; false when there is none. */
    fun type(hint: String, text: String): Boolean {
        val field = find(hint) as? EditText ?: return false
        field.requestFocus()
        field.setText(text)
        return true
    }

    /** Draws the screen as the user sees it: each window at its place, the dim behind a dialog. */
    fun shot(file: File) {
        val windows = windows()
        val base = windows.firstOrNull() ?: return
        val bmp = Bitmap.createBitmap(base.width.coerceAtLeast(1), base.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        for (window in windows) {
            val params = window.layoutParams as? WindowManager.LayoutParams
            if (window != base && params != null && params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) {
                canvas.drawColor(Color.argb((params.dimAmount * 255).toInt(), 0, 0, 0))
            }
            val at = Rect()
            if (window != base && params != null) { // placed as the window manager places it
                Gravity.apply(if (params.gravity == 0) Gravity.CENTER else params.gravity, window.width, window.height,
                    Rect(0, 0, bmp.width, bmp.height), params.x, params.y, at)
            }
            canvas.save()
            canvas.translate(at.left.toFloat(), at.top.toFloat())
            window.draw(canvas)
            canvas.restore()
        }
        file.parentFile.mkdirs()
        FileOutputStream(file).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

/** Taps the row or area around the text [text] (its nearest clickable view), as a finger would; false when there is none. */
fun Phone.tapArea(text: String): Boolean {
    var view: View? = find(text) ?: return false
    while (view != null && !view.isClickable) view = view.parent as? View
    if (view == null) return false
    pace()
    return view.performClick()
}

/** Places the device for the location stand-in (system properties amap.location.*): lat, lng, city, address... */
fun Phone.placeDevice(place: Map<String, String>) =
    (place + ("placedByTest" to "yes")).forEach { (key, value) -> System.setProperty("amap.location.$key", value) }

/** The text of the latest toast: its message view's (ToastUtils shows one), else the text it was made with. */
fun toast(): String? = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()
    ?: ShadowToast.getTextOfLatestToast()
