package com.pribevia.android.module.employee.user.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.contrarywind.view.WheelView
import com.pribevia.android.Phone
import com.pribevia.android.R
import com.pribevia.android.module.http.Http
import okhttp3.OkHttpClient
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowToast

/** Steps a job seeker takes on the resume screens, shared by their tests. */

/** Lets the app run until its server calls have come back and their results are shown. */
fun Phone.settle() {
    val calls = (Http.getInstance().callFactory() as OkHttpClient).dispatcher()
    var quiet = 0
    for (i in 0 until 300) {
        run(100)
        quiet = if (calls.runningCallsCount() + calls.queuedCallsCount() == 0) quiet + 1 else 0
        if (quiet == 3) break
        Thread.sleep(20)
    }
    run(700)
}

/** Opens a screen of the app from the one on top, as the screen that links to it does. */
fun Phone.open(screen: Class<out Activity>) {
    activity!!.startActivity(Intent(activity, screen))
    settle()
}

private val lastTaps = java.util.WeakHashMap<View, Long>()

/** Taps the row holding [text], as a finger on it would (the nearest clickable view takes the tap). */
fun Phone.press(text: String) {
    var view: View? = find(text)
    assertNotNull("no \"$text\" on screen: ${texts()}", view)
    while (!view!!.isClickable) view = view.parent as View
    // a user's pause between two taps of one view (the app ignores a second tap within 600 ms)
    lastTaps[view]?.let { Thread.sleep((it + 650 - System.currentTimeMillis()).coerceAtLeast(0)) }
    lastTaps[view] = System.currentTimeMillis()
    view.performClick()
    settle()
}

/** Taps the view with this id on the screen on top (a field that shows only its hint). */
fun Phone.pressId(id: Int) {
    activity!!.findViewById<View>(id).performClick()
    settle()
}

/** Types into the text editor on top and confirms it. */
fun Phone.enter(text: String) {
    activity!!.findViewById<EditText>(R.id.et_input).setText(text)
    press("确定")
}

/** Turns the shown picker's wheels to these positions and confirms. */
fun Phone.pick(vararg positions: Int) {
    val wheels = listOf(R.id.wheelView1, R.id.wheelView2, R.id.wheelView3)
    val popup = windows().last()
    positions.forEachIndexed { i, p -> popup.findViewById<WheelView>(wheels[i]).currentItem = p }
    press("确定")
}


fun Phone.assertShows(vararg texts: String) {
    val shown = texts()
    texts.forEach { assertTrue("\"$it\" not in $shown", shown.any { s -> s.contains(it) }) }
}
