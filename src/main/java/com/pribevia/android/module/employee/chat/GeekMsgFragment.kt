package com.pribevia.android.module.employee.chat

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.pribevia.android.R
import com.pribevia.android.base.QBaseFragment
import com.pribevia.android.common.kotlin.ktx.gone

/**
 * Message tab screen. It only sets up the shared toolbar and loads no data.
 */
class GeekMsgFragment :QBaseFragment(){
    override fun getLayout(): Int =R.layout.fragment_geek_msg
    override fun initFragment(savedInstanceState: Bundle?) {
        rootView?.let {
            // 返回按钮
            val back = it.findViewById<ImageView>(R.id.iv_back)
            // The shared toolbar layout has a back button, which is hidden on this screen.
            back.gone()
            // 标题
            val title = it.findViewById<TextView>(R.id.tv_title)
            title.setText(R.string.message)
        }
    }

    override fun getToolbarLayout(): Int =R.layout.layout_back_title_with_color

    override fun requestData() {
    }

    override fun requestDone() {
    }
}
