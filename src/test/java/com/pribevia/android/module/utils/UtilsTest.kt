/*
 * Calls several static helpers with fixed input and checks their output: phone number checks
 * together with the toast each failure shows, map city names shortened, a profile line joined,
 * chat time texts, expression text marked for sending, and the device id. Phone is created first
 * so the helpers have an application to toast and read resources from.
 */
package com.pribevia.android.module.utils

import com.pribevia.android.Phone
import com.pribevia.android.R
import com.pribevia.android.common.kotlin.ktx.toParamString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class UtilsTest {
    @Test
    fun theUtilitiesComputeFromTheirInput() {
        val phone = Phone()
        assertFalse(CheckUtils.verifyPhone(""))
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast())
        // An eleven-digit number with a prefix that is not accepted fails with the second toast,
        // so the check looks past the length.
        assertFalse(CheckUtils.verifyPhone("12800138000"))
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast())
        assertTrue(CheckUtils.verifyPhone("13800138000"))

        assertEquals("北京", CityUtils.changeAmapNameToKanzhun("北京市"))
        // Both a plain 市 suffix and a longer autonomous-prefecture ending are stripped, leaving
        // the short name.
        assertEquals("大理", CityUtils.changeAmapNameToKanzhun("大理白族自治州"))

        // the profile line of a job seeker with no work years yet: no separator before the first item shown
        assertEquals("本科 · 25岁", listOf("", "本科", "25岁").toParamString(" · "))

        val now = System.currentTimeMillis()
        // A time equal to now reads 刚刚. Five minutes back, passed as milliseconds text, reads as
        // minutes ago. A date years back falls back to the full yyyy-MM-dd HH:mm form.
        assertEquals("刚刚", TimeUtils.getChatTimeDesc(now))
        assertEquals("5分钟前", TimeUtils.LongFormatTime((now - 5 * 60_000).toString()))
        assertEquals("2001-02-03 04:05", TimeUtils.getChatTimeDesc(java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2001-02-03 04:05")!!.time))

        assertTrue(ExpressionUtil.getInstance().expressionShowMap[phone.app.getString(R.string.expression_0)] != null)
        val sending = ExpressionUtil.getMessageSendingText("hi")
        // Marking text that is already marked leaves it unchanged, and the success text strips the
        // mark back to the original "hi".
        assertEquals(sending, ExpressionUtil.getMessageSendingText(sending))
        assertEquals("hi", ExpressionUtil.getMessageSendSuccessText(sending))

        val id = DeviceIdUtils.getDeviceId(phone.app)
        assertTrue(id.isNotEmpty())
        // The id is the same on a second call within the same app.
        assertEquals(id, DeviceIdUtils.getDeviceId(phone.app))
    }
}
