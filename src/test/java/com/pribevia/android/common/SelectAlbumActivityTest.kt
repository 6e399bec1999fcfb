/*
 * Checks the photo screen when it is opened for a result. A gallery-style content URI is backed by
 * PNG bytes registered on the shadow content resolver, so the screen can decode and show them. The
 * caller is a WriteInformationActivity, and open() starts SelectAlbumActivity from it with request
 * code 909. Tapping 下一步 must return to that caller with RESULT_OK and the same URI as the result
 * data. A second open followed by the back image must return RESULT_CANCELED with no result
 * intent.
 */
package com.pribevia.android.common

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.pribevia.android.Phone
import com.pribevia.android.R
import com.pribevia.android.module.edit.WriteInformationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
class SelectAlbumActivityTest {
    @Test
    fun thePickedPhotoShowsNextHandsItToTheCallerAndBackHandsNothing() {
        val phone = Phone()
        phone.app.startActivity(Intent(phone.app, WriteInformationActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        phone.run(100)
        val caller = phone.activity!!
        val png = ByteArrayOutputStream() // a photo as a gallery app hands it
        // The bitmap is encoded to PNG bytes so the screen has to read the photo through the
        // content resolver, as it would from a gallery.
        Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, png)
        val photo = Uri.parse("content://gallery.example/photo/7")
        shadowOf(phone.app.contentResolver).registerInputStream(photo, ByteArrayInputStream(png.toByteArray()))
        fun open(): Activity {
            caller.startActivityForResult(Intent(caller, SelectAlbumActivity::class.java).setData(photo), 909)
            phone.run(100)
            return phone.activity as SelectAlbumActivity
        }

        val album = open()
        assertTrue(phone.texts().containsAll(listOf("选择图片", "下一步")))
        // A non-null drawable shows that the screen decoded the registered bytes behind the URI,
        // not only that its layout came up.
        assertNotNull(album.findViewById<ImageView>(R.id.iv_content).drawable)
        phone.tap("下一步")
        phone.run(100)
        assertSame(caller, phone.activity)
        assertEquals(Activity.RESULT_OK, shadowOf(album).resultCode)
        assertEquals(photo, shadowOf(album).resultIntent.data)

        // Each open starts a new SelectAlbumActivity instance, so the result checked on again is
        // separate from the one the first album set.
        val again = open()
        again.findViewById<View>(R.id.iv_back).performClick()
        phone.run(100)
        assertSame(caller, phone.activity)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).resultCode)
        assertNull(shadowOf(again).resultIntent)
    }
}
