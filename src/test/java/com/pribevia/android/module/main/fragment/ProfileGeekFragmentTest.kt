/*
 * Hosts ProfileGeekFragment in SelectWorkActivity once the first-start statement is agreed, then
 * takes photos through the grid. The add cell opens PictureSelector, two generated PNGs are handed
 * back as the album's result, and the fragment uploads them to the local server. The grid then
 * holds two PicBigBean cells with server file URLs, followed by the PhotoAddBean cell. Tapping the
 * first photo and confirming removes it. tapCell paces the phone before each click and runs it
 * afterwards, so the dialog that opens can be read.
 */
package com.pribevia.android.module.main.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.GridView
import androidx.fragment.app.FragmentActivity
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.PictureSelectorActivity
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.pribevia.android.Phone
import com.pribevia.android.R
import com.pribevia.android.module.common.login.PhoneLoginActivity
import com.pribevia.android.module.edit.SelectWorkActivity
import com.pribevia.android.module.user.bean.PhotoAddBean
import com.pribevia.android.module.user.bean.PicBigBean
import com.pribevia.android.tapArea
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Server
import java.io.File

/** The photo grid, shown in a plain screen of the app as a host would show it. */
@RunWith(RobolectricTestRunner::class)
class ProfileGeekFragmentTest {
    @After
    fun stopServer() = Server.stop()

    @Test
    fun photosPickedInTheAlbumAreUploadedIntoTheGridAndADeletedOneLeavesIt() {
        val phone = Phone()
        val port = Server.start(0)
        phone.useServer(port)
        phone.launch()
        phone.run(100)
        phone.tap("同意") // the libraries (the grid's image loader among them) start once the statement is agreed
        assertTrue(phone.until { phone.activity is PhoneLoginActivity })
        phone.app.startActivity(Intent(phone.app, SelectWorkActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        phone.run(100)
        val host = phone.activity as FragmentActivity
        val profile = ProfileGeekFragment.newInstance()
        // commitNow attaches the fragment at once, so requireView below already has a view.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, profile).commitNow()
        phone.run(100)
        val grid = profile.requireView().findViewById<GridView>(R.id.gv_photos)
        // Reads the adapter's items again on each call, so the same function sees the grid both
        // before and after the uploads.
        fun cells() = (0 until grid.adapter.count).map { grid.adapter.getItem(it) }
        fun tapCell(at: Int) {
            phone.pace()
            grid.getChildAt(at).findViewById<View>(R.id.iv_photo_4).performClick()
            phone.run(200)
        }
        // An empty grid holds only the add cell.
        assertTrue(cells().single() is PhotoAddBean)

        Thread.sleep(850) // PictureSelector opens its album at most once in 800 ms of real time
        tapCell(0)
        assertTrue(phone.tap("从相册上传"))
        phone.run(200)
        val album = phone.activity!!
        assertTrue(album is PictureSelectorActivity)
        // The album is opened for at most 8 photos.
        assertEquals(8, PictureSelectionConfig.getInstance().maxSelectNum)
        // Writes two 60 by 40 blue PNGs to the cache directory and wraps them as LocalMedia with
        // matching paths, type and size, in the form the album returns.
        val picked = ArrayList((1..2).map { n ->
            val file = File(phone.app.cacheDir, "photo$n.png")
            file.outputStream().use {
                Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
            LocalMedia().apply { id = n.toLong(); path = file.path; realPath = file.path; mimeType = "image/png"; width = 60; height = 40 }
        })
        val result = PictureSelector.putIntentResult(picked)
        // The album ends with RESULT_OK and the selection, so control goes back to the host
        // screen.
        album.setResult(Activity.RESULT_OK, result)
        album.finish()
        phone.run(100)
        assertSame(host, phone.activity)
        profile.onActivityResult(188, Activity.RESULT_OK, result) // the host hands its results to its fragments

        // Done when the grid has two photos plus the add cell and no text starting with 正在上传
        // remains.
        assertTrue(phone.until { cells().size == 3 && phone.texts().none { it.startsWith("正在上传") } })
        val urls = cells().filterIsInstance<PicBigBean>().map { it.url }
        // Each uploaded photo's URL points at this test's server port, under /file/.
        assertEquals(2, urls.count { it.startsWith("http://127.0.0.1:$port/file/") })
        assertTrue(cells().last() is PhotoAddBean)

        phone.run(300)
        tapCell(0)
        assertTrue(phone.texts().contains("确定删除图片？"))
        assertTrue(phone.tapArea("确定"))
        phone.run(200)
        // Only the second URL is left, so the tap removed the first photo, the cell at position 0.
        assertEquals(listOf(urls[1]), cells().filterIsInstance<PicBigBean>().map { it.url })
    }
}
