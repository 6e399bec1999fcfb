/*
 * Hooks the chat kit's location requests into the app's own screens. Both methods open their
 * screen on whichever activity is currently on top, ignoring the passed context.
 */
package com.pribevia.android.module.chat

import android.content.Context

import com.blankj.utilcode.util.ActivityUtils
import com.pribevia.android.module.location.MapActivity
import com.pribevia.android.module.location.SelectLocationActivity
import com.netease.nim.uikit.api.model.location.LocationProvider

class ChatLocationProvider : LocationProvider {
    companion object {
        /**
         * Shared by all instances, so only the latest requestLocation callback is kept; a second
         * request replaces the first.
         */
        var mCallback: LocationProvider.Callback? = null
    }

    override fun requestLocation(context: Context?, callback: LocationProvider.Callback?) {
        mCallback = callback
        val currentActivity = ActivityUtils.getTopActivity()
        SelectLocationActivity.intent(currentActivity)
    }

    override fun openMap(context: Context?, longitude: Double, latitude: Double, address: String?) {
        val activity = ActivityUtils.getTopActivity()
        // Coordinates are passed latitude first, the reverse of the order this method receives
        // them.
        MapActivity.intent(activity, latitude, longitude, address)
    }
}
