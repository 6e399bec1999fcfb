/*
 * A bare screen that shows activity_select_work, returns 0 for the toolbar layout and does no
 * setup or data loading.
 */
package com.pribevia.android.module.edit

import android.os.Bundle
import com.pribevia.android.R
import com.pribevia.android.common.activity.MaskActivity

class SelectWorkActivity : MaskActivity() {
    override fun getLayout(): Int {
        return R.layout.activity_select_work
    }

    override fun getToolbarLayout(): Int {
        return 0
    }

    override fun initActivity(savedInstanceState: Bundle?) {

    }

    override fun requestData() {

    }

    override fun requestDone() {

    }
}
