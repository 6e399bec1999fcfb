/*
 * Edits a boss's profile from the me page. The name, WeChat id and e-mail go through their
 * dialogs, the birth date through its picker, and the avatar through pickPhoto. The test then
 * saves and checks the server's boss record and the me page.
 */
package com.pribevia.android.module.employer.user.activity

import com.pribevia.android.Accounts
import com.pribevia.android.toast
import com.pribevia.android.Phone
import com.pribevia.android.tapArea
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Server

@RunWith(RobolectricTestRunner::class)
class BossEditInfoActivityTest {
    @After
    fun stopServer() = Server.stop()

    /**
     * Edits one row through its dialog and waits until the edit screen shows the new text. If the
     * dialog never appears, the failure message lists the top activity and its texts.
     */
    private fun Phone.edit(row: String, hint: String, text: String) {
        assertTrue(tapArea(row))
        assertTrue("$activity ${texts()}", until { type(hint, text) })
        assertTrue(tap("确定"))
        assertTrue(until { activity is BossEditInfoActivity && texts().contains(text) })
    }

    @Test
    fun editedProfileWithAnUploadedAvatarIsSavedAndShownOnTheMePage() {
        val phone = Phone()
        phone.useServer(Server.start(0))
        Accounts.boss(phone, "13900000002")
        val boss = Server.store().accounts().last().boss
        val avatar = boss.avatar
        phone.tap("我的")
        assertTrue(phone.until { phone.tapArea("王经理") })
        // 王经理 is the name the boss account starts with, and tapping it opens the edit screen.
        assertTrue(phone.until { phone.activity is BossEditInfoActivity && phone.texts().contains("王经理") })

        phone.edit("姓名", "请输入你的真实姓名", "李总")
        phone.edit("微信号", "请输入你的微信号", "wx_li")
        phone.edit("邮箱", "请输入你的邮箱", "li@example.com")
        assertTrue(phone.tap("保存"))
        phone.run(100)
        // Saving without a birth date is refused with this toast.
        assertEquals("请填写出生年月", toast())
        assertTrue(phone.tapArea("出生年月"))
        // Confirms the date picker with its preset value.
        assertTrue(phone.until { phone.tap("确定") })
        assertTrue(phone.tapArea("真实头像"))
        phone.run(300)
        phone.pickPhoto()

        Thread.sleep(600) // a second tap on the same view within 600 ms counts once
        assertTrue(phone.tap("保存"))
        assertTrue(phone.until { phone.activity !is BossEditInfoActivity })
        assertEquals(listOf("李总", "wx_li", "li@example.com"), listOf(boss.userName, boss.weixin, boss.email))
        // The avatar must be a newly uploaded file, not the one the account started with.
        assertNotEquals(avatar, boss.avatar)
        assertTrue(boss.avatar.contains("/file/"))
        assertTrue(phone.until { phone.texts().contains("李总") })
    }
}
