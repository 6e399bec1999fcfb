/*
 * Opens the web page at a caller-given URL in a WebView under the back-title toolbar. The
 * companion's intent drops null or empty URLs before starting the screen, and initActivity loads
 * whatever it finds under the same DATA_URL key, so the two key strings must match.
 */
package com.pribevia.android.module.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import com.pribevia.android.R
import com.pribevia.android.common.activity.MaskActivity
import com.pribevia.android.common.kotlin.ktx.asBackButton

class UserProtocolActivity : MaskActivity() {

    val mViewModel: UserProtocolViewModel by lazy {
        ViewModelProvider(this).get(UserProtocolViewModel::class.java)
    }

    companion object {
        fun intent(context: Context, url: String?) {
            // Returning here means no screen starts at all, and the caller gets no signal that the
            // URL was missing.
            if (url.isNullOrEmpty()) return
            val intent = Intent()
            intent.putExtra("DATA_URL", url)
            intent.setClass(context, UserProtocolActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_user_protocol
    }

    override fun getToolbarLayout(): Int {
        return R.layout.layout_back_title
    }

    override fun initActivity(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).asBackButton()
        findViewById<WebView>(R.id.webView).loadUrl(intent.getStringExtra("DATA_URL"))
    }

    override fun requestData() {
    }

    override fun requestDone() {
    }
}
