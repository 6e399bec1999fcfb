/*
 * Builds a device identifier from the IMEI, a digit string derived from Build fields, the Android
 * ID, a Wi-Fi MAC address and a Bluetooth address. getDeviceId concatenates whichever of these are
 * non-empty in that fixed order, hashes the result with MD5.convert and upper-cases it. Where a
 * getter catches exceptions it returns null, or a placeholder for the MAC helpers, so a missing
 * source only shortens the hash input. Each step is logged through TLog.
 */
package com.pribevia.android.module.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.pribevia.lib.tlog.TLog;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class DeviceIdUtils {

    public static final String TAG = DeviceIdUtils.class.getSimpleName();

    //imei
    private static String getImei(Context context) {
        String imei = null;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without READ_PHONE_STATE as reported by PermissionUtil, the telephony query is skipped
        // and null is returned.
        boolean hasPermission = PermissionUtil.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
        if (hasPermission) {
            imei = tm.getDeviceId();
            TLog.info(TAG, "IMEI->" + imei);
        }
        TLog.content(TAG, "==========imei:" + imei);
        return imei;
    }

    private static String getPhoneBuildInfo() {
        String buildInfo = "35";
        // Each field adds one digit, joined as text, so the result is 35 followed by 13 digits.
        buildInfo += "" + getBuildItem(Build.BOARD) + getBuildItem(Build.BRAND) + getBuildItem(Build.CPU_ABI)
                + getBuildItem(Build.DEVICE) + getBuildItem(Build.DISPLAY) + getBuildItem(Build.HOST) + getBuildItem(Build.ID)
                + getBuildItem(Build.MANUFACTURER) + getBuildItem(Build.MODEL) + getBuildItem(Build.PRODUCT) + getBuildItem(Build.TAGS) +
                getBuildItem(Build.TYPE) + getBuildItem(Build.USER);
        TLog.info(TAG, "==========buildinfo:" + buildInfo);
        return buildInfo;
    }

    /**
     * Maps a field to the last digit of its length, e.g. "samsung" (7 chars) gives 7 and a 12-char
     * value gives 2; null or empty gives 0.
     */
    private static int getBuildItem(String value) {
        return !TextUtils.isEmpty(value) ? value.length() % 10 : 0;
    }

    // android id
    private static String getAndroidId(Context context) {
        String androidId = null;
        try {
            // Any exception from the settings lookup is swallowed, leaving null.
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
        }
        TLog.info(TAG, "==========androidId:" + androidId);
        return androidId;
    }

    // 蓝牙
    private static String getBluetoothAddress(Context context) {
        String bluetoothAddress = null;
        try {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            bluetoothAddress = bluetoothAdapter.getAddress();
            // An empty address or the 02:00:00:00:00:00 placeholder falls back to the secure
            // setting "bluetooth_address"; an exception anywhere, such as from a missing adapter,
            // returns whatever was set so far.
            if (TextUtils.isEmpty(bluetoothAddress) || "02:00:00:00:00:00".equals(bluetoothAddress)) {
                bluetoothAddress = Settings.Secure.getString(context.getContentResolver(), "bluetooth_address");
            }
            TLog.info(TAG, "==========bluetoothAddress:" + bluetoothAddress);
        } catch (Exception e) {
        }
        return bluetoothAddress;
    }

    //UUID
    private static String getUUid() {
        // Yields a different random UUID on every call; null only if generation throws.
        String uuid = null;
        try {
            uuid = String.valueOf(UUID.randomUUID());
        } catch (Exception e) {

        }
        TLog.info(TAG, "==========uuid:" + uuid);
        return uuid;
    }

    public static String getDeviceId(Context context) {
        // Parts are appended in the order IMEI, build info, Android ID, MAC, Bluetooth; changing
        // that order or adding a part changes every resulting id.
        String deviceId = "";
        String imei = DeviceIdUtils.getImei(context);
        TLog.content(TAG, "==========imei:" + imei);
        // The build-info string is the same on every call.
        String buildInfo = DeviceIdUtils.getPhoneBuildInfo();
        String androidId = DeviceIdUtils.getAndroidId(context);
        String macAddress = DeviceIdUtils.getMacAddress(context);
        String bluetoothAddress = DeviceIdUtils.getBluetoothAddress(context);

        if (!TextUtils.isEmpty(imei)) {
            deviceId += imei;
        }
        if (!TextUtils.isEmpty(buildInfo)) {
            deviceId += buildInfo;
        }
        if (!TextUtils.isEmpty(androidId)) {
            deviceId += androidId;
        }
        if (!TextUtils.isEmpty(macAddress)) {
            deviceId += macAddress;
        }
        if (!TextUtils.isEmpty(bluetoothAddress)) {
            deviceId += bluetoothAddress;
        }
        // Because the build-info part is never empty, the hash input always has at least those 15
        // characters.
        deviceId = MD5.convert(deviceId);
        deviceId = deviceId.toUpperCase();
        TLog.info(TAG, "==========deviceId:" + deviceId);
        return deviceId;
    }

    private static String getMacAddress(Context context){
        // Tries the WifiInfo MAC first and only queries network interfaces when that returned the
        // 02:00:00:00:00:00 placeholder; a null from WifiInfo is returned as is, since it does not
        // equal the placeholder.
        String macAddress = getMacAddressByWifiInfo(context);
        if (!"02:00:00:00:00:00".equals(macAddress)) {
            TLog.info(TAG, "======getMacAddressByWifiInfo====macAddress:"+macAddress);
            return macAddress;
        } else {
            macAddress = getMacAddressByNetworkInterface();
            if (!"02:00:00:00:00:00".equals(macAddress)) {
                TLog.info(TAG, "======getMacAddressByNetworkInterface====macAddress:"+macAddress);
                return macAddress;
            }
        }
        TLog.info(TAG, "==========macAddress:" + macAddress);
        // Both sources gave the placeholder, so no MAC is contributed.
        return null;
    }

    /**
     * 通过wifi信息获取mac地址
     */
    @SuppressLint("HardwareIds")
    private static String getMacAddressByWifiInfo(Context context){
        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifi != null) {
                WifiInfo info = wifi.getConnectionInfo();
                if (info != null)
                    return info.getMacAddress();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning the placeholder on any failure lets getMacAddress treat errors and hidden
        // addresses alike and move on to the interface lookup.
        return "02:00:00:00:00:00";
    }

    /**
     * 通过网络接口 wlan0 获取mac地址
     */
    private static String getMacAddressByNetworkInterface() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the wlan0 interface is considered, and an interface without a hardware
                // address is skipped.
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null || macBytes.length == 0) {
                    continue;
                }
                StringBuilder mac = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two lowercase hex digits plus a colon, e.g. bytes 0x0a and
                    // 0xff give "0a:ff:".
                    mac.append(String.format("%02x:", b));
                }
                // Drops the trailing colon, giving "0a:ff".
                mac.deleteCharAt(mac.length() - 1);
                return mac.toString();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }
}
