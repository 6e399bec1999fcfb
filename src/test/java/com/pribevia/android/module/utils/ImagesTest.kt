/*
 * Checks the image helpers against a local server. upload pushes a blue 60×40 PNG through
 * ImageUtils and returns its address, which the share avatar and Fresco tests then fetch.
 * DownloadShareAvatar either shrinks a downloaded picture to a 50-pixel square or returns a
 * bundled avatar chosen by number or by a matching address. Fresco's bitmap fetch is held while
 * FrescoLoadManager reports a drag. The camera test reads the picture library's shared config
 * after each ImageUtils call.
 */
package com.pribevia.android.module.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import com.facebook.drawee.backends.pipeline.Fresco
import com.luck.picture.lib.PictureSelectorCameraEmptyActivity
import com.luck.picture.lib.config.PictureSelectionConfig
import com.pribevia.android.Phone
import com.pribevia.android.module.edit.WriteInformationActivity
import com.pribevia.android.module.share.DownloadShareAvatar
import com.pribevia.android.module.utils.fresco.FrescoDownLoadImage
import com.pribevia.android.module.utils.fresco.FrescoLoadManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import server.Server
import java.io.File

/** Images fetched from the server (the share avatar, Fresco) and the camera for an avatar. */
@RunWith(RobolectricTestRunner::class)
class ImagesTest {
    @After
    fun stopServer() = Server.stop()

    /** A blue 60×40 picture uploaded as the app uploads one; its address on the server. */
    private fun upload(phone: Phone): String {
        phone.useServer(Server.start(0))
        val file = File(phone.app.cacheDir, "photo.png")
        file.outputStream().use {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // Only onSuccess sets this; if onError is called, the address stays null and the wait
        // below fails.
        var url: String? = null
        ImageUtils().uploadImage(file, object : ImageUtils.ImageEditListener {
            override fun onStart() {}
            override fun onSuccess(tinyUrl: String, address: String) { url = address }
            override fun onError() {}
        })
        assertTrue(phone.until { url != null })
        return url!!
    }

    @Test
    fun theShareAvatarIsABundledOneOrTheDownloadedPictureAt50Pixels() {
        val phone = Phone()
        val url = upload(phone)
        // Turns the listener into a blocking call: done flips whether or not bytes arrived, and
        // null bytes come back as a null bitmap.
        fun avatar(index: Int, address: String?): Bitmap? {
            var bytes: ByteArray? = null
            var done = false
            DownloadShareAvatar().apply { setOnDownloadBitmapListener { bytes = it; done = true } }.getAvatarBytes(phone.app, index, address)
            assertTrue(phone.until { done })
            return bytes?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        }
        val downloaded = avatar(0, url)!!
        // A 60×40 upload comes back 50×50 and still blue at its centre, so the download is scaled
        // to a fixed square rather than cropped to a corner.
        assertEquals(listOf(50, 50, Color.BLUE), listOf(downloaded.width, downloaded.height, downloaded.getPixel(25, 25)))
        // the bundled avatars by their number, or by their address
        val seventh = avatar(7, null)!!
        assertEquals(50, seventh.width)
        // An address ending in avatar_7.png gives the same bitmap as number 7 with no address, so
        // the bundled image is found from the address without fetching that host.
        assertTrue(seventh.sameAs(avatar(0, "http://img.avatarhost.example/share/avatar/avatar_7.png")))
        assertFalse(seventh.sameAs(avatar(3, url)))
        assertNull(avatar(0, url + "0")) // no such file
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // Fresco decodes into a pooled bitmap (inBitmap), which the legacy shadows ignore
    fun frescoHandsOnTheDownloadedBitmapOrNullAndHoldsItWhileAListIsDragged() {
        val phone = Phone()
        val url = upload(phone)
        // Fresco has to be initialized before FrescoDownLoadImage can use its pipeline.
        Fresco.initialize(phone.app)
        var bitmap: Bitmap? = null
        var done = false
        fun fetch(address: String) {
            done = false
            // The callback's bitmap is copied, because the pooled bitmap Fresco decodes into may
            // be reused once the callback returns; the copy keeps the pixels for the checks below.
            FrescoDownLoadImage.getInstance().getBitmapNew(Uri.parse(address)) { bitmap = it?.copy(it.config!!, false); done = true }
        }
        FrescoLoadManager.resumeOrPause(1) // dragging
        fetch(url)
        // The real sleep gives Fresco's background threads time, and phone.run drains the main
        // side, so a fetch that ignored the pause would already be done here.
        Thread.sleep(500)
        phone.run(500)
        assertFalse(done)
        FrescoLoadManager.resumeOrPause(0) // settled
        assertTrue(phone.until { done })
        assertEquals(listOf(60, 40, Color.BLUE), listOf(bitmap!!.width, bitmap!!.height, bitmap!!.getPixel(30, 20)))
        // An address with no file behind it still calls back, with a null bitmap.
        fetch(url + "0")
        assertTrue(phone.until { done })
        assertNull(bitmap)
    }

    @Test
    fun theCameraOpensWithASquareCircularCropOrWithout() {
        Phone()
        val host = Robolectric.buildActivity(WriteInformationActivity::class.java).setup().get()
        // Reads the library's singleton config, which each ImageUtils call rewrites, as camera,
        // crop, circular layer, crop width and crop height.
        val config = { PictureSelectionConfig.getInstance().run { listOf(camera, enableCrop, circleDimmedLayer, cropWidth, cropHeight) } }

        // takeCameraWithCrop opens the library's camera screen with a 500×500 circular crop.
        ImageUtils.takeCameraWithCrop(host)
        assertEquals(PictureSelectorCameraEmptyActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        assertEquals(listOf(true, true, true, 500, 500), config())
        Thread.sleep(800) // the library drops a second call within 800 ms as a double tap
        ImageUtils.takeCamera(host)
        assertEquals(PictureSelectorCameraEmptyActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        // takeCamera opens the same screen with crop turned off; only the camera and crop flags
        // are compared.
        assertEquals(listOf(true, false), config().take(2))
    }
}
