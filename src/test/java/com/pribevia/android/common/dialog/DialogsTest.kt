/*
 * Shows each dialog and wheel over a SelectWorkActivity host and drives it through Phone as a user
 * would. The first test records the listener callbacks, in order, in one list. It then toggles
 * LevelBean rows in the multi-select sheet and checks that the upload sheet launches the picture
 * library. The second test checks where the wheels start for a selected code, an out-of-range
 * index and a province with its cities. tapRow is shared by both tests.
 */
package com.pribevia.android.common.dialog

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ListView
import com.luck.picture.lib.PictureSelectorActivity
import com.pribevia.android.Phone
import com.pribevia.android.R
import com.pribevia.android.module.edit.SelectWorkActivity
import com.pribevia.android.module.entity.LevelBean
import com.pribevia.android.tapArea
import com.pribevia.android.views.wheelview.CityWheelView
import com.pribevia.android.views.wheelview.SingleColumnWheelView
import kankan.wheel.widget.WheelView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Taps the row of a list that shows [text], as a finger on the row would. */
fun Phone.tapRow(text: String) {
    // Walks up from the view showing the text until its parent is the ListView, so that row is the
    // list's direct child, which getPositionForView needs. A text not on screen fails on the !!,
    // and a view outside any list fails on the cast at the root.
    var row = find(text)!!
    while (row.parent !is ListView) row = row.parent as View
    val list = row.parent as ListView
    val at = list.getPositionForView(row)
    // performItemClick calls the list's item click listener with the row's position and id, the
    // same path a touch on the row takes. The run afterwards lets the app react.
    list.performItemClick(row, at, list.getItemIdAtPosition(at))
    run(100)
}

/** The bottom sheets and dialogs that nothing opens yet, each shown over a screen of the app as its code expects. */
@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    /**
     * Builds a LevelBean with a code, a name and children appended to subCommonConfigList.
     * CityWheelView reads those children as its second column.
     */
    private fun level(code: String, name: String, vararg sub: LevelBean) =
        LevelBean().apply { this.code = code; this.name = name; subCommonConfigList.addAll(sub) }

    /**
     * Starts SelectWorkActivity from the application context, which needs FLAG_ACTIVITY_NEW_TASK
     * because it is not an activity. The screen is returned after 100 ms as the window the dialogs
     * attach to.
     */
    private fun host(phone: Phone): Activity {
        phone.app.startActivity(Intent(phone.app, SelectWorkActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        phone.run(100)
        return phone.activity!!
    }

    @Test
    fun theDialogsReportTheChoiceAndClose() {
        val phone = Phone()
        val host = host(phone)
        val heard = ArrayList<String>()

        // Each button of the anonymous listener appends its own word. Only the right button is
        // tapped, and the dialog must close after it.
        DialogBtnMax2(host, object : DialogBtnMax2.DialogBtnMax2Listener {
            override fun onLeftClick() { heard.add("left") }
            override fun onRightClick() { heard.add("right") }
        }).setTitle("删除").setContent("删除这张照片吗？").setBtnLeftText("再想想").setBtnRightText("删除照片").showTwo()
        phone.run(100)
        assertTrue(phone.texts().containsAll(listOf("删除", "删除这张照片吗？", "再想想", "删除照片")))
        phone.tapArea("删除照片")
        phone.run(100)
        assertFalse(phone.texts().contains("删除这张照片吗？"))

        val picker = ImgPickerDialog(host, object : ImgPickerDialog.ImageUploadDialogListener {
            override fun onPick() { heard.add("pick") }
            override fun onTake() { heard.add("take") }
            override fun onCancel() { heard.add("cancel") }
        })
        // The same picker is shown twice. It is gone after 从相册上传, so it has to be shown again to
        // reach 取消, which gives heard the order right, pick, cancel.
        picker.show()
        phone.run(100)
        phone.tap("从相册上传")
        phone.run(100)
        assertFalse(phone.texts().contains("从相册上传"))
        picker.show()
        phone.run(100)
        phone.tap("取消")
        phone.run(100)
        assertEquals(listOf("right", "pick", "cancel"), heard)

        // the host is no listener: the rows toggle the caller's beans, confirm closes the sheet
        val skills = listOf(level("1", "Java"), level("2", "Kotlin"), level("3", "Swift"))
        // Trace: Kotlin is tapped once and ends true, and Swift is tapped twice and toggles back
        // to false, so the flags read false, true, false.
        DialogNormalMultiSelect(host, 1).show(skills)
        phone.run(100)
        phone.tapRow("Kotlin")
        phone.tapRow("Swift")
        phone.tapRow("Swift")
        assertEquals(listOf(false, true, false), skills.map { it.isSelect })
        phone.tap("确定")
        phone.run(100)
        assertFalse(phone.texts().contains("Kotlin"))

        // the upload sheet hands the album to the picture library, which answers the screen
        ImageUploadDialog(host).show()
        phone.run(100)
        phone.tap("从相册上传")
        // The started intent is taken from the application's shadow without running the looper, so
        // the check is on the request the sheet made.
        assertEquals(PictureSelectorActivity::class.java.name, shadowOf(phone.app).nextStartedActivity.component!!.className)
    }

    @Test
    fun theWheelsStartAtTheGivenItemAndTheCityWheelFollowsTheProvince() {
        val phone = Phone()
        val host = host(phone)
        // Looks in the last window, the one the sheet just opened over the host.
        fun wheel(id: Int) = phone.windows().last().findViewById<WheelView>(id)

        val scales = listOf(level("1", "0-20人"), level("2", "20-99人"), level("3", "100-499人"), level("4", "500人以上"))
        // With index 0 and selected code "3", the wheel lands on 2, the position of 100-499人 in
        // scales.
        SingleColumnWheelView(host, scales, "公司规模", 0, 1, level("3", "100-499人"), false).show()
        phone.run(100)
        assertTrue(phone.texts().containsAll(listOf("取消", "公司规模", "确定")))
        assertEquals(2, wheel(R.id.wv_wheelview).currentItem) // the selected code wins over the index
        phone.tap("确定")
        phone.run(100)
        assertFalse(phone.texts().contains("公司规模"))
        // Index 9 is given with no selection. scales has four items, so the wheel stops at 3, the
        // last one.
        SingleColumnWheelView(host, scales, "公司规模", 9, 1, null).show()
        phone.run(100)
        assertEquals(3, wheel(R.id.wv_wheelview).currentItem) // the index, kept within the list
        phone.tap("取消")
        phone.run(100)

        val provinces = listOf(level("44", "广东", level("4401", "广州"), level("4403", "深圳")),
            level("32", "江苏", level("3201", "南京"), level("3205", "苏州"), level("3202", "无锡")))
        CityWheelView(host, provinces, "工作城市", level("3205", "苏州"), 2, true).show()
        phone.run(100)
        assertTrue(phone.texts().contains("工作城市"))
        assertEquals(2, wheel(R.id.wv_left_wheel).currentItem) // after the "清空" entry put first
        // 苏州 is the second city of 江苏, so the right wheel is at 1.
        assertEquals(1, wheel(R.id.wv_right_wheel).currentItem)
        // Moving the left wheel to 1 (广东) sends the right wheel back to its first city, 0, and the
        // check comes with no run in between.
        wheel(R.id.wv_left_wheel).currentItem = 1
        assertEquals(0, wheel(R.id.wv_right_wheel).currentItem)
        phone.tap("确定")
        phone.run(100)
        assertFalse(phone.texts().contains("工作城市"))
    }
}
