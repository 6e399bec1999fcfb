/*
 * Sets the shadow ConnectivityManager's active network and broadcasts CONNECTIVITY_ACTION, then
 * reads NetTypeReceiver's static state. Wi-Fi gives NET_TYPE_WIFI, mobile gives NET_TYPE_MOBILE
 * with a network present, and no active network clears the has-network flag. Each change runs the
 * phone for 100 ms, so the receiver handles the broadcast before the check.
 */
package com.pribevia.android.module.receiver

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.pribevia.android.Phone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class NetTypeReceiverTest {
    @Test
    fun eachConnectivityChangeKeepsTheNetworkType() {
        val phone = Phone()
        val cm = shadowOf(phone.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        fun change(info: NetworkInfo?) {
            // The active network is set before the broadcast, since the receiver is expected to
            // read it when the broadcast arrives.
            cm.setActiveNetworkInfo(info)
            phone.app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
            phone.run(100)
        }
        change(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        assertEquals(NetTypeReceiver.NET_TYPE_WIFI, NetTypeReceiver.getCurrentNetType())
        change(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED))
        assertEquals(NetTypeReceiver.NET_TYPE_MOBILE, NetTypeReceiver.getCurrentNetType())
        assertTrue(NetTypeReceiver.getHasNetStatus())
        // null means no active network at all.
        change(null)
        assertFalse(NetTypeReceiver.getHasNetStatus())
    }
}
