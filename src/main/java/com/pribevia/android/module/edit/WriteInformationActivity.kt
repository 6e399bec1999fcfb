/*
 * Sets up a layout whose selectAvatar view opens DialogPhotoSelect, limited to one pick in avatar
 * mode, and receives picker results through onActivityResult.
 */
package com.pribevia.android.module.edit

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.pribevia.android.R
import com.pribevia.android.common.activity.MaskActivity
import com.pribevia.android.common.dialog.DialogPhotoSelect
import com.pribevia.android.common.kotlin.ktx.clickWithTrigger

class WriteInformationActivity : MaskActivity() {

    override fun getLayout() = R.layout.activity_write_information


    override fun getToolbarLayout() = 0


    override fun initActivity(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.selectAvatar).clickWithTrigger {
            DialogPhotoSelect(this).apply {
                setMax(1)
                setPickAvatar(true)
                show()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK is ignored; for request codes 909 and 188 the returned
        // Intent is only logged, and any other code does nothing.
        if (resultCode != RESULT_OK) {
            return
        }
        when (requestCode) {
            909 -> {
                LogUtils.i("${data}")
            }
            188 -> {
                LogUtils.i("${data}")
            }
        }
    }


    /**
     * requestData and requestDone do nothing here.
     */
    override fun requestData() {
    }

    override fun requestDone() {
    }

}
