/*
 * Acts as the Glide-backed XPopupImageLoader for the big-image viewer. loadImage draws into the
 * viewer's ImageView, and getImageFile returns the downloaded file.
 */
package com.pribevia.android.common.kotlin.ktx

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lxj.xpopup.interfaces.XPopupImageLoader
import java.io.File

class ImageLoader : XPopupImageLoader {
    override fun loadImage(position: Int, url: Any, imageView: ImageView) {
        // An override of Int.MIN_VALUE equals Glide's Target.SIZE_ORIGINAL, so the full-resolution
        // image is loaded.
        Glide.with(imageView).load(url).apply(
            RequestOptions()
                .override(Int.MIN_VALUE)
        ).into(imageView)
    }

    override fun getImageFile(context: Context, uri: Any): File? {
        return try {
            // get() blocks until the download finishes, and any exception it throws is caught and
            // yields null.
            Glide.with(context).downloadOnly().load(uri).submit().get()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
