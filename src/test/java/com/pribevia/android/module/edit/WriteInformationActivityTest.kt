/*
 * Opens WriteInformationActivity and taps its avatar row. It then picks 从相册选择 from the sheet and
 * checks the PictureSelector config the album was opened with. Finally it returns a cropped photo
 * as the album's result and checks that the same screen is back on top. The album result is built
 * by hand with PictureSelector.putIntentResult, as the real album would build it.
 */
package com.pribevia.android.module.edit

import android.app.Activity
import android.content.Intent
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.PictureSelectorActivity
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.pribevia.android.Phone
import com.pribevia.android.tapArea
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WriteInformationActivityTest {
    @Test
    fun theAvatarRowOpensTheAlbumForOnePhotoCroppedToA500CircleAndTheScreenTakesItBack() {
        val phone = Phone()
        // Started from the application context, so FLAG_ACTIVITY_NEW_TASK is needed.
        phone.app.startActivity(Intent(phone.app, WriteInformationActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        phone.run(100)
        val screen = phone.activity as WriteInformationActivity
        Thread.sleep(850) // PictureSelector opens its album at most once in 800 ms of real time
        assertTrue(phone.tapArea("头像"))
        phone.run(200)
        // The avatar row opens a sheet that offers the camera, the album or cancel.
        assertTrue(phone.texts().containsAll(listOf("拍照", "从相册选择", "取消")))
        phone.tap("从相册选择")
        phone.run(200)
        val album = phone.activity!!
        assertTrue(album is PictureSelectorActivity)
        // The picker keeps its settings in a shared config instance, so they can be read after it
        // opens.
        val config = PictureSelectionConfig.getInstance()
        // One photo, cropped to 500 by 500, as the test name states.
        assertEquals(listOf(1, 500, 500), listOf(config.selectionMode, config.cropWidth, config.cropHeight))
        assertTrue(config.enableCrop && config.circleDimmedLayer)

        // A cut path and isCut mark the photo as the cropped one the screen should use.
        val cropped = LocalMedia().apply { path = "/sdcard/DCIM/a.jpg"; cutPath = "/sdcard/crop/a.jpg"; isCut = true }
        album.setResult(Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(cropped)))
        album.finish()
        phone.run(100)
        // The same screen instance takes the result back; it is not recreated.
        assertSame(screen, phone.activity)
    }
}
