/*
 * Hosts a chat message screen that registers itself as the UI kit's session listener only while it
 * is visible, from onStart to onStop. Avatar and ack clicks do nothing here, so subclasses can
 * override them. A location-picker result is handed to the pending ChatLocationProvider callback.
 */
package com.pribevia.android.module.chat

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.pribevia.android.module.location.REQUEST_CODE_FOR_LOCATION_V2
import com.pribevia.android.module.location.SelectLocation
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.api.model.location.LocationProvider
import com.netease.nim.uikit.api.model.session.SessionEventListener
import com.netease.nim.uikit.business.session.activity.BaseMessageActivity
import com.netease.nimlib.sdk.msg.model.IMMessage

abstract class BaseChatActivity : BaseMessageActivity(), SessionEventListener {

    override fun onStart() {
        super.onStart()
        NimUIKit.setSessionListener(this)
    }

    override fun onStop() {
        super.onStop()
        // Clearing the listener stops a stopped screen from receiving session events meant for
        // whichever chat screen is now visible.
        NimUIKit.setSessionListener(null)
    }

    override fun onAvatarClicked(context: Context?, message: IMMessage?) {

    }

    override fun onAvatarLongClicked(context: Context?, message: IMMessage?) {
    }

    override fun onAckMsgClicked(context: Context?, message: IMMessage?) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // Only a successful location request is handled. If the data is missing or is not a
            // SelectLocation, nothing runs and the pending callback stays set.
            REQUEST_CODE_FOR_LOCATION_V2 == requestCode && Activity.RESULT_OK == resultCode -> {
                (data?.getSerializableExtra("com.pribevia.android.DATA_OBJECT") as?  SelectLocation)?.apply {
                    ChatLocationProvider.mCallback?.apply {
                        onSuccess(lng, lat, title)
                        // The callback gets longitude, latitude and title once and is then
                        // cleared, so a later result cannot reach the same caller.
                        ChatLocationProvider.mCallback = null
                    }
                }
            }
        }
    }
}
