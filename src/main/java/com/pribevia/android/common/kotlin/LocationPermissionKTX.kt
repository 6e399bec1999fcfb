package com.pribevia.android.common.kotlin

import android.content.Context

/**
 * 获取定位权限, for screens that go on either way: granted runs once location is allowed
 * (at once, or after the rules dialog and the system request), denied when it is not (the rules
 * dialog is cancelled or the system request denied).
 */
fun requestLocationPermission(context: Context, granted: () -> Unit, denied: () -> Unit) {
    context.requestLocationPermission(failCallback = denied, successCallback = granted)
}
