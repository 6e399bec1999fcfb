package com.pribevia.android.module.employer.user.activity

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.pribevia.android.Phone
import com.pribevia.android.tapArea
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.BossApi
import java.io.File

/** Hands the top screen a photo as the picture selector does once the user picks one in the album. */
fun Phone.pickPhoto() {
    val file = File(app.cacheDir, "photo${System.nanoTime()}.png")
    file.outputStream().use {
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it)
    }
    val media = LocalMedia().apply { path = file.path; realPath = file.path; mimeType = "image/png" }
    shadowOf(activity).callOnActivityResult(188, Activity.RESULT_OK, PictureSelector.putIntentResult(listOf(media)))
}

/** Submits the licence [name] with a photo, from the me page's certification row. */
fun Phone.submitLicence(name: String) {
    assertTrue(tapArea("我的认证"))
    run(1000)
    assertTrue(activity is BossAuthenticationActivity)
    assertTrue(type("请填写营业执照上的公司名称", name))
    assertTrue(tap("提交"))
    assertEquals("请点上传营业执照", ShadowToast.getTextOfLatestToast())
    assertTrue(tapArea("+ 点击上传营业执照"))
    run(500)
    pickPhoto()
    run(3000)
    assertTrue(tap("提交"))
    run(1500)
}

/** The me page after the stand-in's review had its time. */
fun Phone.afterReview(): List<String> {
    Thread.sleep(BossApi.REVIEW_MS)
    tap("首页")
    tap("我的")
    run(1000)
    return texts()
}
