/*
 * Exercises a signed-in job seeker's resume editor, using the press, enter, pick and settle steps
 * to tap rows, fill text editors and turn picker wheels as a user would. The first test walks each
 * section's editor and comes back to check that the resume shows what was saved, ending in the
 * preview. The second test adds, edits and deletes work, education and project entries, including
 * entries the app or the server refuse. Every step waits for server calls to end, so each
 * assertion reads the screen after the response is shown.
 */
package com.pribevia.android.module.employee.user.activity

import android.view.inputmethod.EditorInfo
import com.pribevia.android.toast
import android.widget.EditText
import com.blankj.utilcode.util.TimeUtils
import com.pribevia.android.Accounts
import com.pribevia.android.Phone
import com.pribevia.android.R
import com.pribevia.android.module.edit.EditTextActivity
import com.pribevia.android.module.employee.position.GeekChangeStatusActivity
import org.junit.After
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Server

@RunWith(RobolectricTestRunner::class)
class GeekEditResumeActivityTest {
    @After
    fun stopServer() = Server.stop()

    /**
     * Starts a fresh server and phone, signs the number in as a job seeker and opens the resume
     * editor directly rather than through the tabs.
     */
    private fun resume(number: String) = Phone().also {
        it.useServer(Server.start(0))
        Accounts.geek(it, number)
        it.open(GeekEditResumeActivity::class.java)
    }

    @Test
    fun sectionsOpenTheirEditorsAndShowWhatIsSaved() {
        val phone = resume("13800001302")
        phone.assertShows("我的在线简历", "基本信息", "填写目前求职状态", "北京市", "Java", "10000-20000  技术-后端开发",
            "添加你的工作经历", "添加你的教育经历", "添加你的项目经历")

        // self-introduction: too long is refused by the server and the editor stays; then saved
        phone.press("个人优势")
        assertTrue(phone.activity is EditTextActivity)
        // 251 repetitions of a two-character word make 502 characters, just over the 500 the
        // refusal message names.
        phone.enter("认真".repeat(251))
        assertEquals("自我介绍不能超过500字", toast())
        assertTrue(phone.activity is EditTextActivity)
        phone.run(700)
        phone.enter("五年后端开发经验，熟悉高并发系统")
        assertTrue(phone.activity is GeekEditResumeActivity)
        phone.assertShows("五年后端开发经验，熟悉高并发系统")

        // job-search status
        phone.press("填写目前求职状态")
        assertTrue(phone.activity is GeekChangeStatusActivity)
        phone.press("离职-随时到岗")
        // The status picker has one wheel; position 1 on it is the status the assertion two lines
        // down expects.
        phone.pick(1)
        assertTrue(phone.activity is GeekEditResumeActivity)
        phone.assertShows("求职状态：在职-月内到岗")

        // the intention row opens its editor
        phone.press("北京市")
        assertTrue(phone.activity is GeekEditJobIntentActivity)
        phone.activity!!.onBackPressed()
        // settle waits until no server call is running or queued, so the resume screen is back
        // before the next row is pressed.
        phone.settle()

        // certificates are only listed on their screen
        phone.press("资格证书")
        assertTrue(phone.activity is GeekSelectCertificateActivity)
        val input = phone.find("输入证书名称，按完成添加") as EditText
        input.setText("英语六级")
        // Confirming with the keyboard's done action adds the certificate, as the field's hint
        // asks, with no separate button.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE)
        phone.run(300)
        phone.assertShows("英语六级")
        phone.activity!!.onBackPressed()
        phone.settle()

        // the preview shows the same resume
        phone.press("预览")
        assertTrue(phone.activity is GeekPreviewResumeActivity)
        phone.assertShows("预览简历", "五年后端开发经验，熟悉高并发系统", "求职状态：在职-月内到岗", "北京市", "电话：13800001302")
    }

    @Test
    fun experiencesAreAddedEditedAndDeleted() {
        val phone = resume("13800001303")
        // Dates are checked against the current year, because the picker wheels count from it.
        val year = TimeUtils.getValueByCalendarField(Calendar.YEAR)

        // work: a required field left empty, then an end before the start refused by the server (the editor stays)
        phone.press("工作经历")
        assertTrue(phone.activity is GeekEditWorkExperienceActivity)
        phone.press("保存")
        assertEquals("请填写公司名称", toast())
        phone.press("公司名称")
        phone.enter("星河科技")
        phone.press("入职时间")
        // Year wheel at 0 and month wheel at 5 give this year's June, shown below as "$year-06".
        phone.pick(0, 5)
        phone.press("离职时间")
        phone.pick(2, 0)
        phone.press("职位类型")
        phone.press("Java")
        phone.press("工作内容")
        phone.enter("负责订单系统")
        phone.press("保存")
        // The empty-field check runs in the app, but this date check comes back from the server,
        // and the editor stays open for a correction.
        assertEquals("结束时间不能早于开始时间", toast())
        assertTrue(phone.activity is GeekEditWorkExperienceActivity)
        phone.press("离职时间")
        // Positions 0, 0 on the leaving-date picker are shown in the row as "至今" (up to now).
        phone.pick(0, 0)
        phone.press("保存")
        assertTrue(phone.activity is GeekEditResumeActivity)
        phone.assertShows("星河科技", "$year-06 - 至今", "负责订单系统")
        phone.press("星河科技")
        phone.press("公司名称")
        phone.enter("银河科技")
        phone.press("保存")
        // Renaming reopens the entry by its text and changes only the name; the dates stay as they
        // were.
        phone.assertShows("银河科技", "$year-06 - 至今")

        // education, with the major searched
        phone.press("教育经历")
        phone.press("学校")
        phone.enter("北京大学")
        phone.press("学历")
        // Position 4 of the degree wheel is the one shown below as "本科".
        phone.pick(4)
        phone.press("专业")
        // Typing into the search box asks the server for matching majors; settle waits for the
        // results before one is pressed.
        phone.type("请输入搜索内容", "计算机")
        phone.settle()
        phone.press("计算机科学与技术")
        phone.press("时间段")
        // The period picker takes start and end years counted back from this year, 10 and 6,
        // giving "${year - 10} - ${year - 6}".
        phone.pick(10, 6)
        phone.press("保存")
        assertTrue(phone.activity is GeekEditResumeActivity)
        phone.assertShows("北京大学", "本科 · 计算机科学与技术", "${year - 10} - ${year - 6}")

        // a project, then deleted
        phone.press("项目经历")
        phone.press("项目名称")
        phone.enter("订单中台")
        phone.press("担任角色")
        phone.enter("负责人")
        phone.press("开始时间")
        // Start one year back in January and end this January, shown as "${year - 1}-01 -
        // $year-01".
        phone.pick(1, 0)
        phone.press("结束时间")
        phone.pick(0, 0)
        phone.press("项目描述")
        phone.enter("统一下单与结算")
        phone.press("项目业绩")
        phone.enter("订单耗时减半")
        phone.press("保存")
        phone.assertShows("订单中台", "${year - 1}-01 - $year-01", "负责人")
        phone.press("订单中台")
        phone.press("删除")
        // Deleting asks for confirmation first; afterwards the project is gone both from the
        // screen and from the stored account.
        phone.press("确认")
        assertTrue(phone.activity is GeekEditResumeActivity)
        phone.assertShows("添加你的项目经历", "银河科技", "北京大学")
        assertFalse(phone.texts().contains("订单中台"))
        assertTrue(Server.store().accounts().last().geek.projects.isEmpty())
    }
}
