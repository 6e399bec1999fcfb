package com.pribevia.android.module.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: check, ask with the system dialog, and hand the system's answer to a
 * PermissionListener.
 */
public class PermissionUtil {

    public static boolean checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Shows the system dialog; the answer comes back to the activity's onRequestPermissionsResult
     * with this request code.
     */
    public static void requestPermissionSysDialog(Activity activity, int requestCode, String... permissions) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Reports the answer from onRequestPermissionsResult: onSucceed with every permission when all
     * were granted, otherwise onFailed with the denied ones.
     */
    public static void setPermissionResultListener(Activity activity, int requestCode, String[] permissions,
                                                   int[] grantResults, PermissionListener listener) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (listener == null) {
            return;
        }
        if (denied.isEmpty()) {
            listener.onSucceed(requestCode, granted);
        } else {
            listener.onFailed(requestCode, denied);
        }
    }

    /**
     * The name a user knows a permission by, e.g. "定位权限" for fine location.
     */
    public static String getPermissionCNStr(String permission) {
        switch (permission) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                return "定位权限";
            case Manifest.permission.READ_PHONE_STATE:
                return "电话权限";
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return "存储权限";
            default:
                return permission;
        }
    }

    /**
     * True when fine or coarse location is granted; false without a context.
     */
    public static boolean allowedLocationPermission(Context context) {
        return context != null && (checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                || checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION));
    }
}
