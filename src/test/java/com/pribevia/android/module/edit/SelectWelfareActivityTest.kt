/*
 * Checks the welfare-label picker a boss reaches from the position editor. A boss publishes a
 * position with two labels, opens its editor and taps the 职位福利 row. The picker opens with those
 * two labels already selected. The test then checks four rules: labels in the year-end bonus group
 * replace each other, an empty choice is refused, a ninth label is refused, and the editor row
 * sums up the eight that are saved. After each tap, the selected count is read from the 已选n/8个标签
 * text.
 */
package com.pribevia.android.module.edit

import com.pribevia.android.Accounts
import com.pribevia.android.toast
import androidx.recyclerview.widget.RecyclerView
import com.pribevia.android.Phone
import com.pribevia.android.R
import com.pribevia.android.tapArea
import com.pribevia.android.module.employer.recuit.BossEditPositionActivity
import com.pribevia.android.module.employer.recuit.Positions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Server

@RunWith(RobolectricTestRunner::class)
class SelectWelfareActivityTest {
    @After
    fun stopServer() = Server.stop()

    /** Scrolls the label grid to [name] and taps it. */
    private fun Phone.label(name: String): Boolean {
        val grid = activity!!.findViewById<RecyclerView>(R.id.mRecyclerView)
        // The label is found by its wellName in the adapter's data and scrolled to first, so its
        // row is laid out and its text can be found before the tap.
        grid.scrollToPosition((grid.adapter as WelfareAdapter).data.indexOfFirst { it.wellName == name })
        // Lets the scroll and layout run on the main looper before the tap looks for the text.
        run(100)
        Thread.sleep(650) // a user's pace: the grid's recycled rows ignore a tap within 600 ms of the last
        return tapArea(name)
    }

    @Test
    fun atMostEightLabelsOneOfASingleChoiceGroupAndTheChoiceComesBackSelected() {
        val phone = Phone()
        phone.useServer(Server.start(0))
        Accounts.boss(phone, "13900000041")
        Positions.publish("Java工程师")
        BossEditPositionActivity.intent(phone.activity!!, Server.store().jobs.keys.single())
        // Waits until the editor shows the two labels the publish gave, so the picker opens with
        // them selected.
        assertTrue(phone.until { Positions.editor(phone)["职位福利"] == "五险一金、年终奖1个月" })
        assertTrue(Positions.tapRow(phone, "职位福利"))
        // the position's labels come selected
        assertTrue(phone.until { phone.activity is SelectWelfareActivity && phone.texts().contains("已选2/8个标签") })

        // one of the year-end bonus group: the new choice replaces the old
        assertTrue(phone.label("年终奖2个月"))
        // The count stays at 2 because 年终奖2个月 takes the place of 年终奖1个月 instead of adding to it.
        assertTrue(phone.texts().contains("已选2/8个标签"))
        // Tapping the two selected labels again clears them, so 0 are left and 确定 is refused with
        // the toast below.
        listOf("五险一金", "年终奖2个月").forEach { assertTrue(phone.label(it)) }
        assertTrue(phone.tap("确定"))
        assertEquals("请至少选择一个福利标签", toast())

        // Eight labels from an empty choice bring the count to its limit of 8.
        listOf("补充医疗保险", "意外险", "带薪年假", "弹性工作", "双休", "餐补", "交通补助", "住房补贴").forEach { assertTrue(phone.label(it)) }
        assertTrue(phone.texts().contains("已选8/8个标签"))
        // A ninth tap is refused with a toast, and the count stays at 8.
        assertTrue(phone.label("通讯补贴"))
        assertEquals("最多选择8个", toast())
        assertTrue(phone.tap("确定"))
        // With more than two labels, the editor row shows the first two names and then the count.
        assertTrue(phone.until { phone.activity is BossEditPositionActivity && Positions.editor(phone)["职位福利"] == "补充医疗保险、意外险等8个" })
    }
}
