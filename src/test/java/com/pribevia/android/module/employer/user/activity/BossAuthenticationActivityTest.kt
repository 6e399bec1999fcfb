/*
 * Tests the licence photo on the company certification screen against a local server. pick hands
 * the screen a generated photo the way the album library would. The tests check three things: the
 * photo is compressed, uploaded and shown; a failed upload leaves no picture and blocks
 * submission; and a submitted licence goes to review and comes back refused or certified. The last
 * test drives the whole flow through submitLicence and afterReview instead of pick.
 */
package com.pribevia.android.module.employer.user.activity

import android.app.Activity
import com.pribevia.android.toast
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.PictureSelectorActivity
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.pribevia.android.Accounts
import com.pribevia.android.Phone
import com.pribevia.android.R
import com.pribevia.android.tapArea
import java.io.File
import java.io.FileInputStream
import java.util.Random
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.Server

/** An image picked, compressed and uploaded (J58), through the licence photo of the company certification. */
@RunWith(RobolectricTestRunner::class)
class BossAuthenticationActivityTest {
    @After
    fun stopServer() = Server.stop()

    /** Opens the album from the screen and hands back a photo of the gallery as the picker hands it: a media store item. */
    private fun pick(phone: Phone, screen: Activity) {
        // Opens the sheet that offers the camera, the album, or cancel.
        phone.tapArea("+ 点击上传营业执照")
        phone.run(300)
        assertTrue(phone.texts().containsAll(listOf("拍照", "从相册选择", "取消")))
        phone.tap("从相册选择")
        val album = shadowOf(phone.app).nextStartedActivity // the library's own album screen, which can't show a gallery here
        assertEquals(PictureSelectorActivity::class.java.name, album.component!!.className)
        // Writes the photo to the same path the first test later measures as the original.
        val file = File(phone.app.getExternalFilesDir("DCIM"), "licence.jpg")
        val random = Random(58)
        // An image of seeded random noise at 1600 by 1200 is large as a quality-95 JPEG, so a
        // smaller upload shows that the app compressed it. The fixed seed gives the same size on
        // every run.
        val bitmap = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888)
        for (y in 0 until 1200) for (x in 0 until 1600) bitmap.setPixel(x, y, Color.rgb(random.nextInt(256), x % 256, y % 256))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        val uri = "content://media/external/images/media/58"
        // Lets the content resolver open the media store URI the picker result points at, and
        // serves the file's bytes from it.
        shadowOf(phone.app.contentResolver).registerInputStream(Uri.parse(uri), FileInputStream(file))
        val media = LocalMedia(58, uri, file.path, file.name, "DCIM", 0, PictureMimeType.ofImage(), "image/jpeg",
            1600, 1200, file.length(), 1, System.currentTimeMillis() / 1000)
        // Delivers the album's result to the screen for the intent it started, as if the user had
        // picked the photo.
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(media)))
    }

    @Test
    fun thePickedImageIsCompressedUploadedAndShown() {
        val phone = Phone()
        // The port is kept to check the address of the uploaded image.
        val port = Server.start(0)
        phone.useServer(port)
        Accounts.signIn(phone, "13900000058")
        ActivityUtils.startActivity(BossAuthenticationActivity::class.java)
        phone.run(300)
        val screen = phone.activity as BossAuthenticationActivity
        // This is the same path pick writes to, and its length is read only after pick.
        val original = File(phone.app.getExternalFilesDir("DCIM"), "licence.jpg")
        pick(phone, screen)
        assertTrue(phone.until { !screen.mViewModel.pic.isNullOrEmpty() })
        val url = screen.mViewModel.pic!!
        // Passing the URL as the assertion message shows it if the check fails.
        assertTrue(url, url.startsWith("http://127.0.0.1:$port/file/"))
        // The stored upload is looked up by the last path segment of its URL.
        val uploaded = Server.store().file(url.substringAfterLast('/'))
        assertTrue(uploaded.bytes.size < original.length())
        assertFalse(screen.findViewById<TextView>(R.id.tvBusinessLicenseUploadHint).visibility == View.VISIBLE)
        assertTrue(phone.until { screen.findViewById<ImageView>(R.id.ivBusinessLicense).drawable != null })
    }

    @Test
    fun aFailedUploadLeavesNoImageAndSubmitAsksForOne() {
        val phone = Phone()
        phone.useServer(Server.start(0))
        Accounts.signIn(phone, "13900000158")
        ActivityUtils.startActivity(BossAuthenticationActivity::class.java)
        phone.run(300)
        val screen = phone.activity as BossAuthenticationActivity
        // Stopping the server before the pick makes the upload fail while compression still runs.
        Server.stop() // the network is gone
        pick(phone, screen)
        // compressed, then the upload fails: the progress goes, no image
        repeat(30) { phone.run(100); Thread.sleep(100) }
        assertTrue(phone.texts().none { it.startsWith("正在") })
        // pic is expected to be empty rather than null, and the upload hint is expected to show
        // again.
        assertEquals("", screen.mViewModel.pic)
        assertTrue(screen.findViewById<View>(R.id.tvBusinessLicenseUploadHint).isShown)
        phone.type("请填写营业执照上的公司名称", "星河科技有限公司")
        phone.tap("提交")
        phone.run(300)
        // Submitting with a name but no licence picture gives this toast.
        assertEquals("请点上传营业执照", toast())
    }

    @Test
    fun submittedLicenceIsUnderReviewThenRefusedOrCertifiedByItsName() {
        val phone = Phone()
        phone.useServer(Server.start(0))
        Accounts.boss(phone, "13900000003")
        val me = Server.store().accounts().last()
        val company = Server.store().companies[me.boss.companyId]!!
        phone.tap("我的")
        assertTrue(phone.until { phone.texts().contains("未认证") })

        // A name other than the company's is expected to be refused after review.
        phone.submitLicence("别的公司")
        assertTrue(phone.until { phone.texts().contains("审核中") })
        assertTrue(phone.tapArea("我的认证"))
        phone.run(100)
        // While the review is under way, the certification row shows a toast instead of opening a
        // screen.
        assertEquals("您的认证材料正在审核中，请稍等~", toast())
        assertTrue(phone.afterReview().contains("认证失败"))

        phone.submitLicence(company.companyName)
        // The account record fetched at the start is expected to hold the uploaded picture's
        // address.
        assertTrue(me.boss.authPic.contains("/file/"))
        assertTrue(phone.afterReview().contains("已认证"))
        assertTrue(phone.tapArea("我的认证"))
        assertTrue(phone.until { phone.activity is BossAuthedActivity })
    }
}
