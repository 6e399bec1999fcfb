/*
 * Follows the attachment-resume screen when no e-mail is on file. 发送到邮箱 first leads to
 * GeekEditInfoActivity. There the avatar is picked, compressed and uploaded, the basic info is
 * filled in, and a malformed e-mail is refused. After saving, the download screen names the file
 * after the new name. Sending then asks for confirmation, toasts, and leaves a mail line in the
 * server's log. Last, the online resume shows the saved info. The screens are driven through the
 * press, enter, pick and settle helpers from the user activity tests.
 */
package com.pribevia.android.module.employee.position

import android.app.Activity
import com.pribevia.android.toast
import android.graphics.Bitmap
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.pribevia.android.Accounts
import com.pribevia.android.Phone
import com.pribevia.android.module.employee.user.activity.GeekEditInfoActivity
import com.pribevia.android.module.employee.user.activity.GeekEditResumeActivity
import com.pribevia.android.module.employee.user.activity.assertShows
import com.pribevia.android.module.employee.user.activity.enter
import com.pribevia.android.module.employee.user.activity.open
import com.pribevia.android.module.employee.user.activity.pick
import com.pribevia.android.module.employee.user.activity.press
import com.pribevia.android.module.employee.user.activity.settle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Server
import java.io.File
import java.util.Random

/** J31 (attachment resume by e-mail), and J24 (basic info) on its way, where the missing e-mail sends the user. */
@RunWith(RobolectricTestRunner::class)
class GeekDownloadResumeActivityTest {
    @After
    fun stopServer() = Server.stop()

    @Test
    fun withNoEmailTheUserFillsInTheBasicInfoThenTheResumeIsMailed() {
        val phone = Phone()
        phone.useServer(Server.start(0))
        Accounts.geek(phone, "13800001304")
        phone.open(GeekDownloadResumeActivity::class.java)
        // Before a name is saved, the file is named after the account's phone number.
        phone.assertShows("附件简历", "13800001304的简历.pdf")

        phone.press("发送到邮箱")
        // With no e-mail on file, sending stops and asks the user to fill one in.
        phone.assertShows("您尚未填写邮箱")
        phone.press("去填写")
        assertTrue(phone.activity is GeekEditInfoActivity)

        // the avatar: picked from the album, compressed and uploaded
        phone.press("真实头像")
        phone.press("从相册选择")
        // The screen on top after 从相册选择 is the album; its result is set by hand below.
        val picker = phone.activity!!
        picker.setResult(Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(LocalMedia().apply {
            path = photo(phone).path
            mimeType = "image/png"
        })))
        picker.finish()
        // Waits until the server logs the upload's result of 0.
        assertTrue(phone.until { Server.log().any { it == "POST /file/upload -> 0" } })
        // Lets the screen take the upload's answer before the next row is pressed.
        phone.settle()
        // The upload leaves the user on the info screen.
        assertTrue(phone.activity is GeekEditInfoActivity)

        phone.press("姓名")
        phone.enter("张三")
        phone.press("性别")
        phone.pick(0)
        phone.press("出生年月")
        // Each number is the index of the item chosen on one wheel of the date picker.
        phone.pick(30, 2)
        phone.press("参加工作")
        phone.pick(5, 0)
        phone.press("最高学历")
        phone.pick(4)
        phone.press("微信号")
        phone.enter("zhangsan01")
        phone.press("邮箱")
        // An e-mail with no domain part.
        phone.enter("zhangsan")
        phone.press("保存")
        // The bad e-mail is refused with a toast, and the screen stays open.
        assertEquals("邮箱格式不正确", toast())
        assertTrue(phone.activity is GeekEditInfoActivity)
        phone.press("邮箱")
        phone.enter("zs@example.com")
        phone.press("保存")

        // A save with a valid e-mail goes back to the download screen.
        assertTrue(phone.activity is GeekDownloadResumeActivity)
        // The file name now uses the saved name.
        phone.assertShows("张三的简历.pdf")
        phone.press("发送到邮箱")
        // The dialog names the e-mail address before anything is sent.
        phone.assertShows("您的个人简历即将发送到邮箱:zs@example.com,是否发送？")
        phone.press("确认")
        assertEquals("您的简历已经成功发送到邮箱zs@example.com", toast())
        // The server logs the mail with its subject and file name.
        assertTrue(Server.log().contains("mail to zs@example.com: 附件简历 张三的简历.pdf"))

        // the online resume shows the basic info saved
        phone.open(GeekEditResumeActivity::class.java)
        // The online resume reads the same basic info that was saved here.
        phone.assertShows("张三", "微信：zhangsan01", "邮箱：zs@example.com", "本科")
    }

    /** A photo in the phone's storage, large enough for the compression to work on. */
    private fun photo(phone: Phone): File {
        // A fixed seed gives the same noise on every run, and noise keeps the PNG large because it
        // does not compress.
        val random = Random(1)
        val bitmap = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888)
        // The OR sets the alpha byte so every pixel is opaque.
        for (x in 0 until 600) for (y in 0 until 600) bitmap.setPixel(x, y, random.nextInt() or 0xFF000000.toInt())
        val file = File(phone.app.cacheDir, "photo.png")
        // PNG is lossless, so the quality argument does not change the file.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
