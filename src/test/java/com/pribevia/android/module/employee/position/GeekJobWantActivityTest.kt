/*
 * Manages a job seeker's intentions, at most 5, starting from the one created at sign-up. Adding
 * refuses a save while the position, and later the industry, are missing, then fills each field
 * through its picker. Editing changes the salary through its wheels, once by index and once by
 * dragging the low wheel to its end. Deleting needs a confirmation and leaves one intention on the
 * server.
 */
package com.pribevia.android.module.employee.position

import android.os.SystemClock
import android.view.MotionEvent
import com.contrarywind.view.WheelView
import com.pribevia.android.Accounts
import com.pribevia.android.toast
import com.pribevia.android.Phone
import com.pribevia.android.R
import com.pribevia.android.module.employee.user.activity.GeekEditJobIntentActivity
import com.pribevia.android.module.employee.user.activity.assertShows
import com.pribevia.android.module.employee.user.activity.open
import com.pribevia.android.module.employee.user.activity.pick
import com.pribevia.android.module.employee.user.activity.press
import com.pribevia.android.module.employee.user.activity.pressId
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Server

@RunWith(RobolectricTestRunner::class)
class GeekJobWantActivityTest {
    @After
    fun stopServer() = Server.stop()

    @Test
    fun addEditAndDeleteAnIntention() {
        val phone = Phone()
        phone.useServer(Server.start(0))
        Accounts.geek(phone, "13800001301")
        phone.open(GeekJobWantActivity::class.java)
        // One intention already exists from sign-up, out of at most 5.
        phone.assertShows("管理求职意向", "1/5", "继续添加求职意向")

        // add: nothing chosen is refused; then each picker fills its field
        phone.press("继续添加求职意向")
        assertTrue(phone.activity is GeekEditJobIntentActivity)
        // With nothing chosen, the position is the first field checked.
        phone.press("保存")
        assertEquals("请选择期望职位", toast())
        phone.pressId(R.id.tvJobContent)
        phone.press("Python")
        phone.pressId(R.id.tvCityContent)
        phone.press("取消") // the city picker's location rules
        phone.press("上海")
        phone.pressId(R.id.tvSalaryContent)
        // The wheel indexes 3, 0, 0 give the salary 5000-6000 checked below.
        phone.pick(3, 0, 0)
        phone.press("保存")
        // The industry is checked after the position, city and salary are filled.
        assertEquals("请选择期望行业", toast())
        phone.pressId(R.id.tvIndustryContent)
        phone.press("互联网")
        phone.assertShows("互联网", "Python", "上海", "5000-6000")
        phone.press("保存")
        assertTrue(phone.activity is GeekJobWantActivity)
        // The list row shows the salary and the position's category.
        phone.assertShows("2/5", "上海", "Python", "5000-6000  技术-后端开发")

        // edit: the salary of the new one
        phone.press("上海")
        phone.pressId(R.id.tvSalaryContent)
        // The indexes 8, 2, 0 give 10000-13000.
        phone.pick(8, 2, 0)
        phone.press("保存")
        phone.assertShows("2/5", "10000-13000  技术-后端开发")

        // the low wheel turned to its end: the high wheel offers what is above it
        phone.press("上海")
        phone.pressId(R.id.tvSalaryContent)
        // The salary picker is the newest window, so its low wheel is looked up there.
        val low = phone.windows().last().findViewById<WheelView>(R.id.wheelView1)
        val now = SystemClock.uptimeMillis()
        // A drag of 100000 pixels upward carries the low wheel to its last value. The high wheel
        // then offers only what is above it, which gives 49000-50000.
        listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to -1e5f, MotionEvent.ACTION_UP to -1e5f)
            .forEach { (action, y) -> low.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5f, y, 0)) }
        phone.press("确定")
        phone.press("保存")
        phone.assertShows("2/5", "49000-50000  技术-后端开发")

        // delete it after confirming
        phone.press("上海")
        phone.press("删除")
        phone.press("确认")
        assertTrue(phone.activity is GeekJobWantActivity)
        phone.assertShows("1/5")
        assertFalse(phone.texts().contains("上海"))
        // The server keeps only the sign-up intention.
        assertEquals(1, Server.store().accounts().last().geek.wants.size)
    }
}
