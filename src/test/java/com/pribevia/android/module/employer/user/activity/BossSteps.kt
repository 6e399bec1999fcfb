package com.pribevia.android.module.employer.user.activity

import android.app.Activity
import com.pribevia.android.toast
import android.graphics.Bitmap
import android.graphics.Color
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.pribevia.android.Phone
import com.pribevia.android.tapArea
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import server.BossApi
import server.Server
import java.io.File


/**
 * Hands the top screen a photo as the picture selector does once the user picks one in the album,
 * and waits for its upload.
 */
fun Phone.pickPhoto() {
    val uploads = Server.log().count { it.startsWith("POST /file/upload") }
    val file = File(app.cacheDir, "photo${System.nanoTime()}.png")
    file.outputStream().use {
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it)
    }
    val media = LocalMedia().apply { path = file.path; realPath = file.path; mimeType = "image/png" }
    shadowOf(activity).callOnActivityResult(188, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(media)))
    assertTrue(until { Server.log().count { it.startsWith("POST /file/upload") } > uploads })
    run(500)
}

/** Submits the licence [name] with a photo, from the me page's certification row. */
fun Phone.submitLicence(name: String) {
    assertTrue(tapArea("我的认证"))
    assertTrue(until { activity is BossAuthenticationActivity })
    assertTrue(type("请填写营业执照上的公司名称", name))
    assertTrue(tap("提交"))
    run(100)
    assertEquals("请点上传营业执照", toast())
    assertTrue(tapArea("+ 点击上传营业执照"))
    run(500)
    pickPhoto()
    Thread.sleep(600) // a second tap on the same view within 600 ms counts once
    assertTrue(tap("提交"))
    assertTrue(until { activity !is BossAuthenticationActivity })
}

/** The me page after the stand-in's review had its time. */
fun Phone.afterReview(): List<String> {
    Thread.sleep(BossApi.REVIEW_MS)
    val reads = Server.log().count { it.startsWith("POST /boss/pad ") }
    tap("首页")
    tap("我的")
    assertTrue(until { Server.log().count { it.startsWith("POST /boss/pad ") } > reads })
    run(300)
    return texts()
}
