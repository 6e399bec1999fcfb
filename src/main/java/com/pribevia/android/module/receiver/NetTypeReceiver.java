/*
 * Tracks whether the device is on Wi-Fi, mobile data or no network, and keeps the answer in static
 * state that any code can read. init reads the active network from ConnectivityManager once at
 * startup. onReceive runs for each broadcast the receiver is registered for: it classifies the
 * network again the same way and then dispatches to a handler for that type. Every handler only
 * logs, but the Wi-Fi branch first caches the SSID and BSSID, which the static getters then
 * return.
 */
package com.pribevia.android.module.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.droid.base.utils.log.L;
import com.pribevia.android.App;

public class NetTypeReceiver extends BroadcastReceiver {

    /**
     * The three codes are compared only with each other. NONE is also the starting value, so
     * callers see "no network" until init or a broadcast runs.
     */
    public static final int NET_TYPE_NONE = 8000;
    public static final int NET_TYPE_WIFI = 8001;
    public static final int NET_TYPE_MOBILE = 8002;

    private static final String tag = NetTypeReceiver.class.getName();

    /**
     * Written by init and onReceive and read by the static getters; volatile makes each write
     * visible to readers on other threads.
     */
    private static volatile int currentNetType = NET_TYPE_NONE;
    /**
     * Set by the first init call, so every later init returns without querying the network again.
     */
    private static boolean isInit = false;

    /**
     * Refreshed only when a Wi-Fi broadcast arrives and never cleared, so after Wi-Fi drops these
     * still hold the last Wi-Fi network seen.
     */
    private static String wifiSSID;
    private static String wifiBSSID;


    public static void init(Context context) {
        if (isInit) {
            return;
        }
        isInit = true;
        // 当前网络状态
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null) {
            // Any type other than Wi-Fi or mobile, such as ethernet, is recorded as no network.
            int type = ni.getType();
            if (type == ConnectivityManager.TYPE_WIFI) {
                currentNetType = NET_TYPE_WIFI;
            } else if (type == ConnectivityManager.TYPE_MOBILE) {
                currentNetType = NET_TYPE_MOBILE;
            } else {
                currentNetType = NET_TYPE_NONE;
            }
        } else {
            currentNetType = NET_TYPE_NONE;
        }

        L.i(tag, "当前网络类型为：" + currentNetType);
    }


    /**
     * 获取网络状态-当前有没有网络状态
     */
    public static boolean getHasNetStatus() {
        // True only for Wi-Fi or mobile; every other type is stored as NONE, so it also returns
        // false for those.
        return currentNetType == NetTypeReceiver.NET_TYPE_WIFI || currentNetType == NetTypeReceiver.NET_TYPE_MOBILE;
    }


    public static int getCurrentNetType() {
        return currentNetType;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 当前网络状态
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = null;
        // When the service is missing, ni stays null and the type falls to NONE.
        if (cm != null) {
            ni = cm.getActiveNetworkInfo();
        }
        if (ni != null) {
            int type = ni.getType();
            if (type == ConnectivityManager.TYPE_WIFI) {
                currentNetType = NET_TYPE_WIFI;
            } else if (type == ConnectivityManager.TYPE_MOBILE) {
                currentNetType = NET_TYPE_MOBILE;
            } else {
                currentNetType = NET_TYPE_NONE;
            }
        } else {
            currentNetType = NET_TYPE_NONE;
        }

        L.i(tag, "当前网络类型：" + currentNetType);

        // Called after currentNetType is updated, so the handlers and initWifiInfo read the new
        // value.
        handleNetChanged();

    }


    private void handleNetChanged() {

        if (currentNetType == NET_TYPE_NONE) {
            handleNoneNet();
        } else if (currentNetType == NET_TYPE_MOBILE) {
            handleMobileNet();
        } else if (currentNetType == NET_TYPE_WIFI) {
            // The identifiers are cached before the Wi-Fi handler runs, so getWifiSSID and
            // getWifiBSSID return the network that was just joined.
            initWifiInfo();
            handleWifiNet();
        }
    }


    private void handleNoneNet() {
        L.i(tag, "无网络连接");
    }

    private void initWifiInfo() {
        // Checks the type again, so a call while not on Wi-Fi leaves the cached identifiers
        // unchanged.
        if (NetTypeReceiver.getCurrentNetType() == NetTypeReceiver.NET_TYPE_WIFI) {
            WifiInfo wifiInfo = null;
            // Any exception from the lookup leaves wifiInfo null, so the previous SSID and BSSID
            // are kept.
            try {
                WifiManager wifiManager = (WifiManager) App.getInstance().getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE);
                wifiInfo = wifiManager.getConnectionInfo();
            } catch (Exception e) {
            }
            if (wifiInfo != null) {
                wifiSSID = wifiInfo.getSSID();
                wifiBSSID = wifiInfo.getBSSID();
            }
        }
    }

    public static final String getWifiSSID() {
        // Both null and empty come back as "", so callers never receive null.
        return TextUtils.isEmpty(wifiSSID) ? "" : wifiSSID;
    }

    public static final String getWifiBSSID() {
        return TextUtils.isEmpty(wifiBSSID) ? "" : wifiBSSID;
    }

    private void handleMobileNet() {
        L.i(tag, "移动网络连接");
    }

    private void handleWifiNet() {
        L.i(tag, "WIFI网络连接");
    }


}
