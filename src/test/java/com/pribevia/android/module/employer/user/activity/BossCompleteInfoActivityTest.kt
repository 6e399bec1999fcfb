/*
 * Drives a new user through becoming a boss. The profile completion screen refuses to finish until
 * the avatar, name, title and company are all set. A company is created through the search, create
 * and join screens, and the account and company in the server's store are then checked. pick and
 * edit act in place of the album and the text dialogs, and the real-time sleeps keep taps far
 * enough apart for the app's repeated-tap guards.
 */
package com.pribevia.android.module.employer.user.activity

import android.app.Activity
import com.pribevia.android.toast
import android.view.View
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.pribevia.android.Accounts
import com.pribevia.android.Phone
import com.pribevia.android.R
import com.pribevia.android.module.employer.company.join.BossCreateCompanyWhenJoinActivity
import com.pribevia.android.module.employer.company.join.BossSearchCompanyActivity
import com.pribevia.android.module.main.MainActivityV2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Server
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class BossCompleteInfoActivityTest {
    @After
    fun stopServer() = Server.stop()


    /**
     * Clicks a row by its view id rather than by the text it shows.
     */
    private fun click(phone: Phone, id: Int) = phone.activity!!.findViewById<View>(id).performClick()

    /** Opens the app's picker from [row] and hands back, as the album does, one picked file holding [image] or else text. */
    private fun pick(phone: Phone, row: Int, image: Boolean) {
        // The nanoTime in the name keeps each picked file distinct.
        val file = File(phone.app.cacheDir, "picked-${System.nanoTime()}.png")
        // ImageIO writes a real 64 by 64 PNG on the JVM, while the text file gives the server
        // something it cannot read as an image.
        if (image) ImageIO.write(BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", file) else file.writeText("not an image")
        Thread.sleep(850) // PictureSelector opens its album at most once in 800 ms of real time
        click(phone, row)
        phone.run(200)
        phone.tap("从相册选择")
        phone.run(200)
        val media = LocalMedia().apply { path = file.path; realPath = file.path; mimeType = "image/png" }
        // The album screen on top gets the picked media as its result and is finished, so the
        // result reaches the screen below it.
        phone.activity!!.setResult(Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(media)))
        phone.activity!!.finish()
        // Counts the uploads logged so far, so the wait needs one new upload and needs the
        // progress text to be gone.
        val uploads = Server.log().count { "/file/upload" in it }
        assertTrue(phone.until { Server.log().count { "/file/upload" in it } > uploads && !phone.texts().contains("正在上传 ...") })
    }

    private fun edit(phone: Phone, hint: String, text: String, confirm: String) {
        // Retried until the dialog with that hint is up.
        assertTrue(phone.until { phone.type(hint, text) })
        phone.tap(confirm)
        phone.run(200)
    }

    @Test
    fun aNewBossUploadsAnAvatarCreatesAndJoinsACompanyAndReachesTheBossTabs() {
        val phone = Phone()
        phone.useServer(Server.start(0))
        Accounts.signIn(phone, "13900000001")
        phone.tap("我要招人")
        assertTrue(phone.until { phone.activity is BossCompleteInfoActivity })

        // every field is required, the avatar first; a file the server can't read leaves it empty
        phone.tap("完成")
        // Nothing is set yet, so the avatar, the first required field, is what the screen asks
        // for.
        assertEquals("请选择您的头像", toast())
        pick(phone, R.id.selectAvatar, image = false)
        Thread.sleep(650) // taps on one view closer than 600 ms (real time) count once
        phone.tap("完成")
        // The unreadable file leaves the avatar unset, so the same toast comes back.
        assertEquals("请选择您的头像", toast())
        pick(phone, R.id.selectAvatar, image = true)

        click(phone, R.id.vEditName)
        edit(phone, "请输入你的真实姓名", "李雷", "确定")
        click(phone, R.id.vEditJobTitle)
        edit(phone, "请输入你的职务", "人事经理", "确定")
        Thread.sleep(650)
        phone.tap("完成")
        // With the avatar, name and title set, the company is the next field the screen asks for.
        assertEquals("请选择您当前就职的公司", toast())

        // a new company: names, industry, scale (the first tap loads the list) and logo
        click(phone, R.id.vEditCompany)
        assertTrue(phone.until { phone.activity is BossSearchCompanyActivity })
        phone.tap("找不到公司？创建新公司")
        assertTrue(phone.until { phone.activity is BossCreateCompanyWhenJoinActivity })
        click(phone, R.id.tvCompanyName)
        edit(phone, "请填写营业执照上的公司全称", "北京云帆网络科技有限公司", "确定")
        click(phone, R.id.tvCompanyShortName)
        edit(phone, "请填写公司简称", "云帆科技", "保存")
        click(phone, R.id.tvCompanyIndustry)
        assertTrue(phone.until { phone.tap("互联网") })
        phone.run(200)
        // The sleep keeps each retry past the repeated-tap guard. The loop repeats until a 确定
        // button is there to confirm the scale.
        assertTrue(phone.until { Thread.sleep(650); click(phone, R.id.tvCompanyScale); phone.run(300); phone.tap("确定") })
        pick(phone, R.id.flSelect, image = true)
        // The logo placeholder's text disappears once the logo is shown.
        assertFalse(phone.texts().contains("+ 添加"))
        phone.tap("保存")
        // Saving the new company leads to the join screen, which shows both of its names.
        assertTrue(phone.until { phone.activity is BossJoinCompanyActivity })
        assertTrue(phone.texts().containsAll(listOf("云帆科技", "北京云帆网络科技有限公司")))

        phone.tap("确认加入")
        // Joining returns to the completion screen, which is now filled in.
        assertTrue(phone.until { phone.activity is BossCompleteInfoActivity })
        assertTrue(phone.texts().containsAll(listOf("李雷", "人事经理", "北京云帆网络科技有限公司")))
        Thread.sleep(650)
        phone.tap("完成")
        assertTrue(phone.until { phone.activity is MainActivityV2 })

        val account = Server.store().accounts().single()
        val company = Server.store().companies.values.single()
        // Completing as a boss is expected to leave identity 2 on the account.
        assertEquals(2, account.identity)
        assertEquals(company.id, account.boss.companyId)
        assertEquals(listOf("李雷", "人事经理"), listOf(account.boss.userName, account.boss.doType))
        assertTrue(account.boss.avatar.contains("/file/"))
        assertTrue(company.logo.contains("/file/"))
        // Confirming the scale picker without moving it is expected to store 0-20人.
        assertEquals(listOf("互联网", "0-20人"), listOf(company.industryLabel, company.scaleDes))
        assertFalse(phone.texts().contains("完善个人信息"))
    }
}
