/*
 * Checks the three-level job-type tree. A single pick returns one WorkBean, while the
 * job-intention screen returns an ArrayList of WorkBean with both upper levels filled in. Tapping
 * a top level such as 产品 shows its second and third levels. The second test checks the minimum of
 * one job and the maximum passed as the last intent argument, with a real-time sleep so that the
 * repeated tap on Java gets past the 600 ms throttle.
 */
package com.pribevia.android.module.edit

import android.app.Activity
import com.pribevia.android.toast
import com.pribevia.android.Accounts
import com.pribevia.android.Phone
import com.pribevia.android.module.employee.user.activity.GeekSelectJobWantActivity
import com.pribevia.android.views.WorkBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.Server

/** The job-type tree (J55): a position's job type, a job intention's jobs. */
@RunWith(RobolectricTestRunner::class)
class SelectJobTypeActivityTest {
    @After
    fun stopServer() = Server.stop()


    /**
     * Casts the result extra to a list without a type check, so it is only valid on screens that
     * return an ArrayList of WorkBean.
     */
    @Suppress("UNCHECKED_CAST")
    private fun chosen(screen: Activity) =
        shadowOf(screen).resultIntent.getSerializableExtra("com.pribevia.android.DATA_OBJECT") as ArrayList<WorkBean>

    @Test
    fun aJobIsChosenFromTheThreeLevelTreeAndReturned() {
        val phone = Phone()
        phone.useServer(Server.start(0))
        Accounts.signIn(phone, "13900000055")

        // a work experience's job type: one pick returns it
        SelectJobTypeActivity.intent(phone.activity!!)
        assertTrue(phone.until { phone.texts().contains("后端开发") })
        assertTrue(phone.texts().containsAll(listOf("职位类型", "技术", "产品", "后端开发", "Java", "Python", "前端/移动开发")))
        assertFalse(phone.texts().contains("UI设计师"))
        val type = phone.activity!!
        phone.tap("产品")
        phone.run(700)
        assertTrue(phone.texts().containsAll(listOf("产品设计", "UI设计师")))
        phone.tap("UI设计师")
        phone.run(300)
        val job = shadowOf(type).resultIntent.getSerializableExtra("com.pribevia.android.DATA_OBJECT") as WorkBean
        assertEquals(221L to "UI设计师", job.id to job.name)

        // a job intention (one job): returned with its two upper levels
        GeekSelectJobWantActivity.intent(phone.activity!!, arrayListOf(), 100, 1)
        assertTrue(phone.until { phone.texts().contains("后端开发") })
        val want = phone.activity!!
        phone.tap("Python")
        phone.run(300)
        val python = chosen(want).single()
        // Python comes back with id 112, under 技术 with id 100 and 后端开发 with id 110.
        assertEquals(listOf<Any?>(112L, "Python", 100L, "技术", 110L, "后端开发"),
            listOf(python.id, python.name, python.levelOneId, python.levelOneName, python.levelTwoId, python.levelTwoName))
    }

    @Test
    fun severalJobsUpToTheLimitAndAtLeastOne() {
        val phone = Phone()
        phone.useServer(Server.start(0))
        Accounts.signIn(phone, "13900000155")
        GeekSelectJobWantActivity.intent(phone.activity!!, arrayListOf(), 100, 2)
        assertTrue(phone.until { phone.texts().contains("后端开发") })
        val want = phone.activity!!
        phone.tap("确定")
        phone.run(700)
        assertEquals("请至少选择一个工作", toast())
        phone.tap("Java")
        phone.tap("Go")
        phone.tap("PHP")
        phone.run(700)
        // With a limit of 2, the tap on PHP is refused because Java and Go are already chosen.
        assertEquals("最多选择 2 个", toast())
        Thread.sleep(600) // the user's pause: a view takes one tap in 600 ms
        phone.tap("Java") // chosen again: given up
        phone.tap("PHP")
        phone.tap("确定")
        phone.run(300)
        // Unselecting Java frees a slot, so PHP is accepted; the result lists Go, then PHP.
        assertEquals(listOf("Go", "PHP"), chosen(want).map { it.name })
    }
}
