/*
 * Offers three Glide loaders for ImageView that differ only in transform: plain centre crop,
 * rounded corners given in dp, or a circle. Each shows a placeholder while loading. The file also
 * has a gender icon setter and a full-screen viewer built on XPopup with ImageLoader.
 */
package com.pribevia.android.common.kotlin.ktx

import android.widget.ImageView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.lxj.xpopup.XPopup
import com.pribevia.android.R

/**
 * 加载图片链接
 */
fun ImageView.url(url: String?, placeHolder: Int = R.mipmap.ic_default_company) {
    Glide.with(context).load(url).centerCrop().placeholder(placeHolder).into(this)
}

/**
 * 加载图片链接，圆角
 */
fun ImageView.urlRound(url: String?, dp: Float, placeHolder: Int = R.mipmap.ic_default_company) {
    // The corner radius is converted from dp to pixels, so 8 dp on a density-3 screen gives 24 px.
    Glide.with(context).load(url)
        .transform(CenterCrop(), RoundedCorners(ConvertUtils.dp2px(dp)))
        .placeholder(placeHolder)
        .into(this)
}

/**
 * 加载图片链接，圆形头像
 */
fun ImageView.urlCircle(url: String?, placeHolder: Int = R.mipmap.ic_default_company) {
    Glide.with(context).load(url)
        .transform(CenterCrop(), CircleCrop())
        .placeholder(placeHolder)
        .into(this)
}

/**
 * 性别1-男 2-女
 */
fun ImageView.setGender(gender: Int) {
    // Any value other than 1 or 2 makes the view invisible, which keeps its layout space.
    when (gender) {
        1 -> {
            visible()
            setImageResource(R.mipmap.ic_sex_man)
        }
        2 -> {
            visible()
            setImageResource(R.mipmap.ic_sex_woman)
        }
        else -> invisible()
    }
}

/**
 * 查看大图
 */
fun ImageView.browseBigImage(bigImageUrl: String?) {
    // A null URL skips the viewer entirely.
    bigImageUrl?.run {
        XPopup.Builder(context)
            .asImageViewer(this@browseBigImage, this@run, false, ColorUtils.getColor(R.color.white), -1, 0, false, ImageLoader()).show()
    }
}
