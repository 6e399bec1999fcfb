package com.pribevia.android.module.edit

import android.app.Activity
import com.pribevia.android.toast
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.pribevia.android.Accounts
import com.pribevia.android.Phone
import com.pribevia.android.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.Server

/** The single-line and multi-line editors (J56): the count against the limit, empty input refused, the text returned. */
@RunWith(RobolectricTestRunner::class)
class EditTextActivityTest {
    @After
    fun stopServer() = Server.stop()

    private fun count(screen: Activity) = screen.findViewById<TextView>(R.id.tvCount).text


    @Test
    fun theEditorsCountAgainstTheirLimitRefuseEmptyInputAndReturnTheTrimmedText() {
        val phone = Phone()
        phone.useServer(Server.start(0))
        Accounts.signIn(phone, "13900000056")

        // the school name of an education entry: one line, 20 characters
        EditNameActivity.intent(phone.activity!!, "", EditType.GEEK_SCHOOL_NAME, 20)
        phone.run(300)
        val name = phone.activity!!
        assertTrue(phone.texts().containsAll(listOf("学校", "[请输入学校名称]", "确定")))
        phone.tap("确定")
        phone.run(700)
        assertEquals("请输入内容", toast())
        assertFalse(name.isFinishing)
        Thread.sleep(600) // the user's pause: a view takes one tap in 600 ms
        phone.type("请输入学校名称", "北京大学".repeat(6)) // the field takes no more than 20
        assertEquals("20/20", count(name).toString())
        phone.type("请输入学校名称", "  北京大学  ")
        assertEquals("4/20", count(name).toString())
        phone.tap("确定")
        phone.run(300)
        assertEquals(Activity.RESULT_OK, shadowOf(name).resultCode)
        assertEquals("北京大学", shadowOf(name).resultIntent.getStringExtra(EDIT_NAME_RESULT_KEY))

        // a project's results: several lines, 500 characters; more is shown in the warning colour, not cut
        EditTextActivity.intent(phone.activity!!, "上线新版", EditType.GEEK_PROJECT_SCORE, 500)
        phone.run(300)
        val text = phone.activity!!
        assertTrue(phone.texts().containsAll(listOf("项目业绩", "上线新版", "4/500")))
        val long = "用户增长".repeat(125) + "！"
        assertTrue(phone.type("点击输入", long))
        val over = count(text) as Spanned
        assertEquals("501/500", over.toString())
        val colour = over.getSpans(0, 3, ForegroundColorSpan::class.java).single().foregroundColor
        assertEquals(text.getColor(R.color.color_FE565B), colour)
        phone.tap("确定")
        phone.run(300)
        assertEquals(long, shadowOf(text).resultIntent.getStringExtra(EDIT_NAME_RESULT_KEY))

        // a school experience may be left empty
        EditTextActivity.intent(phone.activity!!, "", EditType.GEEK_EDU_DESC, 1600)
        phone.run(300)
        val edu = phone.activity!!
        phone.tap("确定")
        phone.run(300)
        assertEquals(Activity.RESULT_OK, shadowOf(edu).resultCode)
        assertEquals("", shadowOf(edu).resultIntent.getStringExtra(EDIT_NAME_RESULT_KEY))
    }
}
