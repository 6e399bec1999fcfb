package com.pribevia.android.module.employer.user.activity

import com.pribevia.android.Accounts
import com.pribevia.android.Phone
import com.pribevia.android.tapArea
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import server.Server

@RunWith(RobolectricTestRunner::class)
class BossEditInfoActivityTest {
    @After
    fun stopServer() = Server.stop()

    private fun Phone.edit(row: String, hint: String, text: String) {
        assertTrue(tapArea(row))
        run(500)
        assertTrue(type(hint, text))
        assertTrue(tap("确定"))
        run(500)
    }

    @Test
    fun editedProfileWithAnUploadedAvatarIsSavedAndShownOnTheMePage() {
        val phone = Phone()
        phone.useServer(Server.start(0))
        Accounts.boss(phone, "13900000002")
        val boss = Server.store().accounts().last().boss
        phone.tap("我的")
        phone.run(1000)
        assertTrue(phone.tapArea(boss.userName))
        phone.run(1000)
        assertTrue(phone.activity is BossEditInfoActivity)

        phone.edit("姓名", "请输入你的真实姓名", "王经理")
        phone.edit("微信号", "请输入你的微信号", "wx_wang")
        phone.edit("邮箱", "请输入你的邮箱", "wang@example.com")
        assertTrue(phone.tap("保存"))
        assertEquals("请填写出生年月", ShadowToast.getTextOfLatestToast())
        assertTrue(phone.tapArea("出生年月"))
        phone.run(500)
        assertTrue(phone.tap("确定"))
        phone.run(500)
        assertTrue(phone.tapArea("真实头像"))
        phone.run(500)
        phone.pickPhoto()
        phone.run(3000)
        assertTrue(boss.avatar.isEmpty())

        assertTrue(phone.tap("保存"))
        phone.run(1500)
        assertTrue(boss.avatar.contains("/file/"))
        assertEquals(listOf("王经理", "wx_wang", "wang@example.com"), listOf(boss.userName, boss.weixin, boss.email))
        assertTrue(phone.texts().contains("王经理"))
    }
}
