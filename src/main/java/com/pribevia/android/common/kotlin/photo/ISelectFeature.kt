/*
 * Gives a screen a pick, compress and upload flow for one image. openSelectDialog shows the
 * picker, and the host activity must forward its results to handleSelectedResult. That method
 * reads the chosen media and hands it to Luban, which compresses it into the app cache dir.
 * Compressed files go to ImageUtils for upload, and a successful upload ends in
 * onSelectImageResult. Loading dialogs track each stage, but only when the activity is a
 * MaskActivity.
 */
package com.pribevia.android.common.kotlin.photo

import android.app.Activity
import android.content.Intent
import com.blankj.utilcode.util.LogUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.compress.Luban
import com.luck.picture.lib.compress.OnCompressListener
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.pribevia.android.App
import com.pribevia.android.common.activity.MaskActivity
import com.pribevia.android.common.dialog.DialogPhotoSelect
import com.pribevia.android.common.kotlin.BaseUiFeature
import com.pribevia.android.module.utils.ImageUtils
import java.io.File

/**
 * @desc 图片选择 Feature
 */
interface ISelectFeature : BaseUiFeature {


    //是否只用于编辑头像模式
    fun openSelectDialog(useEditAvatarMode: Boolean) {
        // A max of 1 lets the picker return a single image, which matches uploadImage reading only
        // the first entry.
        DialogPhotoSelect(activityContext)
                .setMax(1)
                .setPickAvatar(useEditAvatarMode)
                .show()
    }

    /**
     * 选择图片完成后 回调
     */
    fun onSelectImageResult(selectBean: ImageBean)


    /**
     * 处理 图片选择相关的 Activity 返回值
     */
    fun handleSelectedResult(requestCode: Int, resultCode: Int, data: Intent?) {
        //选择照片run
        if (resultCode == Activity.RESULT_OK) {
            // Gallery and camera requests both carry their media in data; other request codes and
            // any non-OK result are ignored.
            when (requestCode) {
                // 相册选择 / 头像选择
                PictureConfig.CHOOSE_REQUEST, PictureConfig.REQUEST_CAMERA -> {
                    val selectList: List<LocalMedia?> = PictureSelector.obtainMultipleResult(data)
                    compressImages(selectList)
                }
                else -> {
                }
            }
        }
    }


    /**
     * 显示正在处理图片的 Loading Dialog
     */
    fun onHandlingImageEvent(text: String, showLoading: Boolean) {
        val activityContext = activityContext
        // Other hosts get no loading UI, yet the flow still runs.
        if (activityContext is MaskActivity) {
            if (showLoading) {
                activityContext.showLoadingDialog(text)
            } else {
                activityContext.dismissLoadingDialog()
            }
        }
    }


    /****
     * 图片压缩完成后 上传图片
     * @param list List<LocalMedia>:
     */
    private fun uploadImage(list: List<LocalMedia>) {
        //标记上传失败
        if (list.isEmpty()) {
            // Clears the compression loading dialog, since no upload will start.
            onHandlingImageEvent("", false)
            return
        }
        // Only the first compressed image is uploaded, read from its compressPath.
        val localMedia = list[0]
        val file = File(localMedia.compressPath)
        val imageUtils = ImageUtils()
        imageUtils.uploadImage(file, object : ImageUtils.ImageEditListener {
            override fun onError() {
                // A failed upload only hides the dialog; onSelectImageResult is not called.
                onHandlingImageEvent("", false)
            }

            override fun onSuccess(thumbPath: String?, largePath: String?) {
                onHandlingImageEvent("", false)
                // Null paths become empty strings, so ImageBean never holds null.
                onSelectImageResult(ImageBean(
                        thumbPath ?: "",
                        largePath ?: ""
                ))
            }

            override fun onStart() {
                onHandlingImageEvent("正在上传 ...", true)
            }
        })
    }

    /****
     * 压缩图片
     * @param selectList List<LocalMedia>:
     */
    private fun compressImages(selectList: List<LocalMedia?>?) {
        // If nothing was picked, there is no compression and no loading dialog.
        if (selectList == null || selectList.isEmpty()) return
        Luban.with(activityContext)
                .loadMediaData<LocalMedia>(selectList)
                .ignoreBy(100)
                .setTargetDir(App.get().appCacheDir.path)
                .setCompressListener(object : OnCompressListener {
                    override fun onStart() {
                        onHandlingImageEvent("正在压缩图片...", true)
                    }

                    // The compressed list goes straight to upload, which replaces the compression
                    // loading text with the upload text when it starts.
                    override fun onSuccess(list: List<LocalMedia>) {
                        LogUtils.json("选择的图片", list)
                        uploadImage(list)
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        LogUtils.e("选择的图片 异常", e.message)
                        onHandlingImageEvent("", false)
                    }
                }).launch()
    }
}
